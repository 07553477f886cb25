/*
 * When the server unloads a world, passes that World object to remove on the shared
 * SettingsInventory container, dropping its entry.
 */
package net.dravitix.dontwasteworld.listeners;

import net.dravitix.dontwasteworld.inventory.SettingsInventory;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldUnloadEvent;

public class WorldUnloadListener implements Listener
{
    @EventHandler
    public void onUnload(WorldUnloadEvent event)
    {
        SettingsInventory.getSettingsInventoryContainer().remove(event.getWorld());
    }
}
