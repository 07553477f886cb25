// Stand-in for the Bukkit 1.12 host (stubs/, see README): only what the plug-in calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.inventory.Inventory;

/** An online player; what reaches it is printed as "[name] ..." and kept in messages. */
public class Player implements HumanEntity {
    private final String name;
    private boolean op;
    private Location location;
    private Inventory openInventory;
    public final List<String> messages = new ArrayList<>();

    public Player(String name, boolean op, Location location) {
        this.name = name;
        this.op = op;
        this.location = location;
    }

    @Override
    public String getName() { return name; }
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }

    /** Ops have every permission, others none. */
    @Override
    public boolean hasPermission(String permission) { return op; }

    @Override
    public Location getLocation() { return location; }

    @Override
    public boolean teleport(Location location) {
        this.location = location;
        print("teleported to " + location);
        return true;
    }

    /**
     * Gives the Inventory itself, or null with none open; Bukkit's getOpenInventory returns an
     * InventoryView, never null.
     */
    public Inventory getOpenInventory() { return openInventory; }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        print("opened " + inventory.getName());
    }

    /**
     * No InventoryCloseEvent fires, unlike CraftBukkit.
     */
    @Override
    public void closeInventory() { openInventory = null; }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        print("sound " + sound);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(ChatColor.stripColor(message));
        print(message);
    }

    public void kickPlayer(String message) {
        // Removes the player without the PlayerKickEvent and PlayerQuitEvent that CraftBukkit
        // fires.
        Bukkit.getOnlinePlayers().remove(this);
        print("kicked: " + message);
    }

    private void print(String line) { System.out.println("[" + name + "] " + ChatColor.stripColor(line)); }
}
