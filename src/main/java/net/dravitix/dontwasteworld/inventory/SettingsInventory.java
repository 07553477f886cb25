/*
 * Keeps one 54-slot settings menu per World in a static map and lists that world's game rules as
 * items. The constructor registers the new menu under its world and getByWorld finds it later.
 * open clears the shown inventory before load adds a back button and one item per rule the world
 * accepts.
 */
package net.dravitix.dontwasteworld.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.dravitix.dontwasteworld.enums.GameRule;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class SettingsInventory
{

	public Inventory inventory;
	public World world;

	/**
	 * Keyed by World; building a second menu for the same world replaces the earlier entry.
	 */
	private static Map<World, SettingsInventory> settingsInventoryContainer = new HashMap<>();

	public SettingsInventory(final World world)
	{
		this.world = world;
		// Names longer than 14 characters are cut to their first 13, so a 20-character name shows
		// only 13 characters in the title.
		this.inventory = Bukkit.createInventory(null, 9 * 6, "World: " + (world.getName().length() > 14 ? world.getName().substring(0, 13) : world.getName()) + "'s Settings");
		settingsInventoryContainer.put(world, this);
	}

	public void load()
	{
		int i = 0;
		inventory.setItem((9 * 6 - 5), ItemStackBuilder.build(Material.BOOK_AND_QUILL, "&eWorld List Menu", Arrays.asList("&fReturns to worlds list menu."), 1, (byte) 0, false));
		for(GameRule rule : GameRule.values())
		{
			// Only rules the world reports as game rules get a slot, so slots 0, 1, 2 and onward
			// fill without gaps in GameRule order.
			if(world.isGameRule(rule.getToGameRuleValue()))
			{
				inventory.setItem(i, rule.toItemStackValue(world));
				i++;
			}
		}
	}

	public void open(Player player)
	{
		player.closeInventory();
		player.openInventory(this.inventory);
		this.inventory.clear();

		this.load();
	}

	public static Map<World, SettingsInventory> getSettingsInventoryContainer()
	{
		return settingsInventoryContainer;
	}

	public static SettingsInventory getByWorld(final World world)
	{
		return settingsInventoryContainer.get(world);
	}
}
