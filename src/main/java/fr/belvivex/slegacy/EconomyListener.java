package fr.belvivex.slegacy;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class EconomyListener implements Listener {
    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        // Joins before loadEconomy finishes, or before a prior insert completes, can insert a
        // second row for the same name.
        if(!EconomyAPI.playerEconomy.containsKey(e.getPlayer().getName()))
            EconomyAPI.createEconomyPlayer(e.getPlayer());
    }
}
