// Stand-in for the Bukkit 1.12 host (stubs/, see README): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface HumanEntity extends CommandSender {
    Location getLocation();

    boolean teleport(Location location);

    void closeInventory();
}
