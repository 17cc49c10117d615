// Stand-in for the host: the Bukkit 1.12 plugin manager, its plugins and the event handlers they register.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Map<String, Plugin> plugins = new ConcurrentHashMap<>();
    private final List<Object[]> handlers = new CopyOnWriteArrayList<>();

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public boolean isPluginEnabled(String name) {
        Plugin plugin = plugins.get(name);
        return plugin != null && plugin.isEnabled();
    }

    /**
     * Only stops the plugin and drops its handlers; Bukkit also cancels its scheduled tasks.
     */
    public void disablePlugin(Plugin plugin) {
        if (plugin instanceof JavaPlugin && plugin.isEnabled()) {
            ((JavaPlugin) plugin).setEnabled(false);
            handlers.removeIf(handler -> handler[0] == plugin);
            Bukkit.getLogger().info("Disabled " + plugin.getName());
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            // Only public methods are found here; Bukkit also registers non-public declared
            // handler methods.
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new Object[] { plugin, listener, method });
            }
        }
    }

    /**
     * Hands the event to each handler of an enabled plugin whose parameter takes it.
     */
    public void callEvent(Event event) {
        // Handlers run in registration order, ignoring EventPriority and ignoreCancelled, both of
        // which Bukkit honours.
        for (Object[] handler : handlers) {
            Method method = (Method) handler[2];
            if (((Plugin) handler[0]).isEnabled() && method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[1], event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Bukkit.getLogger().severe("Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
                    (e.getCause() == null ? e : e.getCause()).printStackTrace();
                }
            }
        }
    }
}
