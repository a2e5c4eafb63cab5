/*
 * On join, requests an economy row for a name missing from the cache; createEconomyPlayer skips
 * names already in the table.
 */
package fr.belvivex.slegacy;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class EconomyListener implements Listener {
    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        if(!EconomyAPI.playerEconomy.containsKey(e.getPlayer().getName()))
            EconomyAPI.createEconomyPlayer(e.getPlayer());
    }
}
