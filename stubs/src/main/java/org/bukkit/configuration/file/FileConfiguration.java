// Stand-in for Bukkit's FileConfiguration: a YAML file's values over defaults.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileConfiguration {

    final Map<?, ?> values;
    final Map<?, ?> defaults;

    public FileConfiguration(Map<?, ?> values, Map<?, ?> defaults) {
        this.values = values;
        this.defaults = defaults;
    }

    Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    static Object find(Object node, String path) {
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map<?, ?> map)) return null;
            node = null;
            for (Map.Entry<?, ?> entry : map.entrySet())
                if (String.valueOf(entry.getKey()).equals(key)) node = entry.getValue();
        }
        return node;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String path) { return get(path) instanceof Number number ? number.intValue() : 0; }

    public boolean getBoolean(String path) { return get(path) instanceof Boolean bool && bool; }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        // Every item, even null or a map, becomes text here; Bukkit keeps only strings and
        // primitive wrappers.
        if (get(path) instanceof List<?> items) for (Object item : items) list.add(String.valueOf(item));
        return list;
    }
}
