// Stand-in for the Bukkit API (no registry here serves it): loads, enables and disables plugins,
// and hands events to the registered listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final File pluginsFolder;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public PluginManager(File pluginsFolder) { this.pluginsFolder = pluginsFolder; }

    /** Builds the main class named by the plugin.yml of a jar or folder; its data folder is pluginsFolder/name. */
    public Plugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()), loader);
        plugins.put(description.getName(), plugin);
        return plugin;
    }

    public void enablePlugin(Plugin plugin) { ((JavaPlugin) plugin).setEnabled(true); }
    public void disablePlugin(Plugin plugin) { ((JavaPlugin) plugin).setEnabled(false); }
    public Plugin getPlugin(String name) { return plugins.get(name); }
    public Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }
    /**
     * The plugin argument is ignored here: Bukkit refuses to register for a plugin that is not
     * enabled, and drops its listeners when it is disabled.
     */
    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    /** Runs each @EventHandler method whose parameter takes the event. */
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        // Bukkit logs a handler's failure and goes on to the next handler; here
                        // the failure stops the call with an exception.
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + listener, e);
                    }
                }
            }
        }
    }
}
