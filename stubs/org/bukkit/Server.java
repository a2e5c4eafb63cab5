// Stand-in for the Bukkit server, which no registry serves here: the plug-in manager, and the short
// host part that loads the plug-in named by plugin.yml, enables it, lets players join and disables it.
package org.bukkit;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A class here; in Bukkit, Server is an interface the host implements.
 */
public class Server {
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * A value of the plug-in's plugin.yml.
     */
    public static String pluginYml(String key) throws IOException {
        Matcher value = Pattern.compile("(?m)^" + key + ":\\s*(\\S+)").matcher(new String(Server.class.getResourceAsStream("/plugin.yml").readAllBytes()));
        value.find();
        return value.group(1);
    }

    public static JavaPlugin enable() throws Exception {
        JavaPlugin plugin = (JavaPlugin) Class.forName(pluginYml("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    /**
     * The player joins once the tasks already scheduled have run, as time passes on a real server.
     */
    public static void join(String name) throws Exception {
        Bukkit.getScheduler().await();
        Bukkit.getServer().getPluginManager().callEvent(new PlayerJoinEvent(new Player(name)));
    }

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = enable();
        for (String name : args)
            join(name);
        Bukkit.getServer().getPluginManager().disablePlugin(plugin);
        System.exit(0);
    }
}
