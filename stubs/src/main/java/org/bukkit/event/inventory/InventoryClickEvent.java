// Stand-in for the Bukkit 1.12 host (stubs/, see README): only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A click on a raw slot of the view: below the open inventory's size its slots, above it the player's own. */
public class InventoryClickEvent extends Event {
    private final HumanEntity who;
    private final Inventory inventory;
    private final int rawSlot;
    private final InventoryAction action;
    private boolean cancelled;
    private Result result = Result.DEFAULT;

    public InventoryClickEvent(HumanEntity who, Inventory inventory, int rawSlot, InventoryAction action) {
        this.who = who;
        this.inventory = inventory;
        this.rawSlot = rawSlot;
        this.action = action;
    }

    public HumanEntity getWhoClicked() { return who; }
    public Inventory getInventory() { return inventory; }
    public int getRawSlot() { return rawSlot; }
    public InventoryAction getAction() { return action; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
    public Result getResult() { return result; }
    public void setResult(Result result) { this.result = result; }

    /** An empty slot reads as AIR; the player's own inventory is not kept here, so it is all AIR. A click outside the window (raw slot -999) has none. */
    public ItemStack getCurrentItem() {
        if (rawSlot < 0)
            return null;
        ItemStack item = rawSlot < inventory.getSize() ? inventory.getItem(rawSlot) : null;
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setCurrentItem(ItemStack item) {
        if (rawSlot < inventory.getSize())
            inventory.setItem(rawSlot, item);
    }
}
