// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

/**
 * Unlike Bukkit, which gets them from the running server, these are fixed instances made here.
 */
public final class Bukkit {
    private static final Server server = new Server();
    private static final BukkitScheduler scheduler = new BukkitScheduler();

    public static Server getServer() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }
}
