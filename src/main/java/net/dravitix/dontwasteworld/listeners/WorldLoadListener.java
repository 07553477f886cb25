/*
 * Builds a new SettingsInventory for each world the server loads; this listener does not keep the
 * created object.
 */
package net.dravitix.dontwasteworld.listeners;

import net.dravitix.dontwasteworld.inventory.SettingsInventory;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldLoadEvent;

public class WorldLoadListener implements Listener
{
    @EventHandler
    public void onLoad(WorldLoadEvent event)
    {
        new SettingsInventory(event.getWorld());
    }
}
