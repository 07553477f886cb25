/*
 * Treats chat as form input while the sender's DataPlayer is in chat mode. A message containing
 * "cancel" aborts; otherwise the message is stored in the field chosen by dp.getInput(). Both
 * paths end chat mode and reopen the CreatorInventory, and the message is cancelled so it never
 * reaches public chat.
 */
package net.dravitix.dontwasteworld.listeners;

import net.dravitix.dontwasteworld.DontWasteWorld;
import net.dravitix.dontwasteworld.heart.DataPlayer;
import net.dravitix.dontwasteworld.inventory.CreatorInventory;
import net.dravitix.dontwasteworld.utils.Sounds;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatListener implements Listener
{
    @EventHandler
    public void onChat(AsyncPlayerChatEvent event)
    {
        DataPlayer dp = DataPlayer.getByPlayer(event.getPlayer());

        if(dp == null) return;

        if(dp.isInChatMode())
        {
            // This is a substring match, so a message such as "cancelme" also aborts, even when a
            // world name was expected.
            if(event.getMessage().contains("cancel"))
            {
                dp.setInChatMode(false);
                dp.getPlayer().sendMessage(ChatColor.RED + "Cancelled!");
                // The async chat event can fire off the main thread, so the inventory is opened
                // through the scheduler on the next server tick.
                Bukkit.getScheduler().runTask(DontWasteWorld.getInstance(), () -> new CreatorInventory().open(event.getPlayer()));
                event.setCancelled(true);
            }
            else
            {
                // The input label is checked in this order. If no label matches, nothing is
                // stored, but chat mode still ends.
                if(dp.getInput().contains("World"))
                {
                    dp.setLastWorldName(event.getMessage());
                }
                else if(dp.getInput().contains("Generator Settings"))
                {
                    dp.setLastGeneratorSettings(event.getMessage());
                }
                else if(dp.getInput().contains("Seed"))
                {
                    try
                    {
                        // Long.valueOf accepts an optional sign and digits, so "-42" gives -42.
                        // "4.2", "abc" or an empty message throws, and the early return leaves
                        // chat mode on so the player can try again.
                        dp.setLastSeed(Long.valueOf(event.getMessage()));
                    }
                    catch (Exception e)
                    {
                        dp.getPlayer().sendMessage(ChatColor.RED + "(!) " + ChatColor.ITALIC + "Seed cannot be text or letter, must be positive or negative integer.");
                        Sounds.BLOCK_ANVIL_PLACE(event.getPlayer());
                        event.setCancelled(true);
                        return;
                    }
                }
                dp.setInChatMode(false);
                Sounds.ENTITY_PLAYER_LEVELUP(event.getPlayer());
                Bukkit.getScheduler().runTask(DontWasteWorld.getInstance(), () -> new CreatorInventory().open(event.getPlayer()));
                event.setCancelled(true);
            }
        }
    }
}
