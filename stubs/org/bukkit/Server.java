// Stand-in for the Bukkit server, which no registry serves here: the plug-in manager, and the short
// host part that loads the plug-in named by plugin.yml, enables it, lets players join and disables it.
package org.bukkit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public static JavaPlugin enable() throws Exception {
        Matcher main = Pattern.compile("(?m)^main:\\s*(\\S+)").matcher(new String(Server.class.getResourceAsStream("/plugin.yml").readAllBytes()));
        main.find();
        JavaPlugin plugin = (JavaPlugin) Class.forName(main.group(1)).getDeclaredConstructor().newInstance();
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
