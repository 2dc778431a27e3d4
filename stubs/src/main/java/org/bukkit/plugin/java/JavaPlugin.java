// Stand-in for Bukkit's JavaPlugin: loaded from plugin.yml, with data folder plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();
    static URLClassLoader nextLoader;
    static Map<?, ?> nextDescription;

    final URLClassLoader loader = nextLoader;
    final Map<?, ?> description = nextDescription;
    final File dataFolder = new File("plugins", getName());
    final File configFile = new File(dataFolder, "config.yml");
    FileConfiguration config;

    protected JavaPlugin() { plugins.put(getClass(), this); }

    /**
     * plugin.yml becomes a raw map, not a PluginDescriptionFile. It reaches the new instance
     * through static fields set just before the constructor runs, as do the loader and the data
     * folder name.
     */
    public static JavaPlugin load(File file) throws Exception {
        nextLoader = new URLClassLoader(new URL[]{file.toURI().toURL()});
        nextDescription = yaml(nextLoader.findResource("plugin.yml"));
        return (JavaPlugin) nextLoader.loadClass((String) nextDescription.get("main")).getConstructor().newInstance();
    }

    static Map<?, ?> yaml(URL url) throws IOException {
        if (url == null) return null;
        try (InputStream in = url.openStream()) {
            return new Yaml().load(in);
        }
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) { return clazz.cast(plugins.get(clazz)); }

    public String getName() { return (String) description.get("name"); }

    public Map<?, ?> getDescription() { return description; }

    public Server getServer() { return Bukkit.getServer(); }

    public void onEnable() {}

    public void onDisable() {}

    public FileConfiguration getConfig() {
        if (config == null) try {
            config = new FileConfiguration(configFile.exists() ? yaml(configFile.toURI().toURL()) : null, yaml(loader.findResource("config.yml")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return config;
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) try (InputStream in = loader.findResource("config.yml").openStream()) {
            dataFolder.mkdirs();
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
