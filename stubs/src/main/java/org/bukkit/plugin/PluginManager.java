// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    final Map<String, JavaPlugin> plugins = new HashMap<>();
    final List<Consumer<Object>> handlers = new ArrayList<>();

    public JavaPlugin loadPlugin(File file) throws Exception {
        JavaPlugin plugin = JavaPlugin.load(file);
        plugins.put(plugin.getName(), plugin);
        return plugin;
    }

    public JavaPlugin getPlugin(String name) { return plugins.get(name); }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class))
                handlers.add(event -> {
                    if (method.getParameterTypes()[0].isInstance(event)) try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        // A handler's failure propagates from here and skips the remaining
                        // handlers; Bukkit logs it and carries on with the rest.
                        throw new RuntimeException(e);
                    }
                });
    }

    public void callEvent(Object event) { handlers.forEach(handler -> handler.accept(event)); }
}
