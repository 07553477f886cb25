/*
 * Builds a 36-slot world-creation menu from one player's saved DataPlayer choices. open closes the
 * player's current view, shows this object's inventory, clears it and then fills it through load,
 * so the items are placed into a view that is already open. Slots 10 to 16 show the current
 * settings, slot 31 leads back and slot 35 holds the create button. Which icons appear in slots 10
 * and 14 depends on the chosen world template.
 */
package net.dravitix.dontwasteworld.inventory;

import java.util.Arrays;

import net.dravitix.dontwasteworld.enums.ChunkType;
import net.dravitix.dontwasteworld.heart.DataPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class CreatorInventory
{

	/**
	 * Unlike the static menus, this inventory belongs to the instance and is refilled from
	 * whichever DataPlayer load receives.
	 */
	public Inventory inventory = Bukkit.createInventory(null, 9 * 4, "Create World");

	@SuppressWarnings("deprecation")
	public void load(final DataPlayer dp)
	{
		inventory.setItem(31, ItemStackBuilder.build(Material.BOOK_AND_QUILL, "&eMain Menu", Arrays.asList("&fReturns to main menu."), 1, (byte) 0, false));

		// With THE_VOID the world type cannot be changed and is shown as FLAT with a fixed grass
		// icon; otherwise the icon is menu item 0 and the label is the player's last world type.
		if(dp.getWorldTemplate().equals(ChunkType.THE_VOID))
		{
			inventory.setItem(10, ItemStackBuilder.build(Material.GRASS, "&eWorld Type: &f&lFLAT", Arrays.asList("&cYou cannot change.", "&cWARNING: If your world template is the void, your world type must be flat."), 1, (byte) 0, false));
		}
		else
		{
			inventory.setItem(10, ItemStackBuilder.build(dp.getMenuItems().get(0), "&eWorld Type: &f&l" + dp.getLastWorldType().name(), Arrays.asList("&fClick to change."), 1, (byte) 0, false));
		}
		// The player's menu items supply the icons for slots 10 to 16 in order, so index n lands
		// in slot 10 + n wherever a template rule does not replace that icon.
		inventory.setItem(11, ItemStackBuilder.build(dp.getMenuItems().get(1), "&eName: &f&l" + dp.getLastWorldName(), Arrays.asList("&fClick to give a name."), 1, (byte) 0, false));
		inventory.setItem(12, ItemStackBuilder.build(dp.getMenuItems().get(2), "&eEnvironment: &f&l" + dp.getLastEnvironmnet().name(), Arrays.asList("&fClick to change."), 1, (byte) 0, false));
		inventory.setItem(13, ItemStackBuilder.build(dp.getMenuItems().get(3), "&eGenerate Structures: &f&l" + String.valueOf(dp.isLastGenerateStructures()).toUpperCase(), Arrays.asList("&fClick to change."), 1, (byte) 0, false));

		// Both THE_VOID and TEMPLATE lock slot 14 behind a barrier icon: the void shows its fixed
		// generator string, and TEMPLATE shows that generator settings are not supported.
		if(dp.getWorldTemplate().equals(ChunkType.THE_VOID) || dp.getWorldTemplate().equals(ChunkType.TEMPLATE))
		{
			inventory.setItem(14, ItemStackBuilder.build(Material.BARRIER, "&eWorld Generator: &f&l" + (dp.getWorldTemplate() == ChunkType.THE_VOID ? "3;minecraft:air;127;decoration" : "Not Support"), Arrays.asList("&cYou cannot set."), 1, (byte) 0, false));

		}
		else
		{
			inventory.setItem(14, ItemStackBuilder.build(dp.getMenuItems().get(4), "&eGenerator Settings: &f&l" + dp.getLastGeneratorSettings(), Arrays.asList("&fClick to set generator settings.", "&cWARNING: Leave blank or don't click if you don't know what it is."), 1, (byte) 0, false));
		}
		inventory.setItem(15, ItemStackBuilder.build(dp.getMenuItems().get(5), "&eSeed: &f&l" + dp.getLastSeed(), Arrays.asList("&fClick to set seed."), 1, (byte) 0, false));
		inventory.setItem(16, ItemStackBuilder.build(dp.getMenuItems().get(6), "&eWorld Template (Chunk Generator): &f&l" + dp.getWorldTemplate().name(), Arrays.asList("&fClick to select."), 1, (byte) 0, false));
		// 9 * 4 - 1 is 35, the last slot of the 36-slot grid.
		inventory.setItem(((9 * 4) - 1), ItemStackBuilder.build(Material.WORKBENCH, "&eCreate World", Arrays.asList("&fClick to create!"), 1, (byte) 0, false));
	}

	public void open(Player player)
	{
		player.closeInventory();
		player.openInventory(this.inventory);
		this.inventory.clear();

		final DataPlayer dp = DataPlayer.getByPlayer(player);
		// Without a DataPlayer the inventory stays empty after the clear.
		if(dp != null)
		{
			load(dp);
		}
	}
}
