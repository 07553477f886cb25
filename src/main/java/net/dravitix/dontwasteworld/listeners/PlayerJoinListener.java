package net.dravitix.dontwasteworld.listeners;

import net.dravitix.dontwasteworld.heart.DataPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Gives a joining op or admin a DataPlayer at once, by the rule of DataPlayer.Utils.runChecker, so
 * the menus work before the checker's next run.
 */
public class PlayerJoinListener implements Listener
{
    @EventHandler
    public void onJoin(PlayerJoinEvent event)
    {
        Player player = event.getPlayer();

        if((player.isOp() || player.hasPermission("dontwasteworld.admin")) && DataPlayer.getByPlayer(player) == null)
            new DataPlayer(player);
    }
}
