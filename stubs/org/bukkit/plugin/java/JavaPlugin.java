// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    public abstract void onEnable();

    public abstract void onDisable();

    /**
     * The jar's config.yml, overridden by plugins/<name>/config.yml.
     */
    public FileConfiguration getConfig() {
        // Reads both files on each call and parses them as Java properties, unlike Bukkit, which
        // caches the config and parses YAML.
        FileConfiguration config = new FileConfiguration();
        try {
            config.load(getClass().getResourceAsStream("/config.yml"));
            Path file = Path.of("plugins", Server.pluginYml("name"), "config.yml");
            if (Files.exists(file))
                config.load(Files.newBufferedReader(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return config;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }
}
