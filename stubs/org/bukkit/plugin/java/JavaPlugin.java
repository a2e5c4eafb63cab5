// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    public abstract void onEnable();

    public abstract void onDisable();

    public FileConfiguration getConfig() {
        return new FileConfiguration();
    }

    public Server getServer() {
        return Bukkit.getServer();
    }
}
