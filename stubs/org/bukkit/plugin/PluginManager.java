// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    /**
     * Hands the event to every registered @EventHandler method that takes its type.
     */
    public void callEvent(Object event) throws ReflectiveOperationException {
        // Handler exceptions reach the caller here; Bukkit logs them instead.
        for (Listener listener : listeners)
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                    method.invoke(listener, event);
    }

    /**
     * Host part: lets the tasks already scheduled finish first, then disables the plug-in.
     */
    public void disablePlugin(JavaPlugin plugin) {
        // Waits for queued tasks; Bukkit cancels the plug-in's tasks instead.
        Bukkit.getScheduler().await();
        plugin.onDisable();
        listeners.clear();
    }
}
