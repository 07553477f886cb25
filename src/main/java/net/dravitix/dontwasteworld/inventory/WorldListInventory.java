/*
 * Lists the loaded worlds in a shared 54-slot menu whose items lead to each world's game-rule
 * settings, with slot 49 returning to the main menu. Items follow the order of Bukkit.getWorlds
 * starting at slot 0. load returns true only when all of them fit, and open sends a chat warning
 * otherwise.
 */
package net.dravitix.dontwasteworld.inventory;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class WorldListInventory
{

	/**
	 * Static, so all players see and refill the same inventory object.
	 */
	public static Inventory inventory = Bukkit.createInventory(null, 9 * 6, "World List");

	public static boolean load()
	{
		int i = 0;
		inventory.setItem((9 * 6 - 5), ItemStackBuilder.build(Material.BOOK_AND_QUILL, "&eMain Menu", Arrays.asList("&fReturns to main menu."), 1, (byte) 0, false));

		for(World world : Bukkit.getWorlds())
		{
			// The bound is 9 * 6 - 10 = 44: slots 0 to 43 hold worlds, leaving the bottom rows
			// free for the back button in slot 49.
			if(i < (9 * 6 - 10))
			{
				switch (world.getEnvironment())
				{
					case NORMAL:
						inventory.setItem(i, ItemStackBuilder.build(Material.GRASS, "&e" + world.getName(), Arrays.asList("&fClick to set or view gamerule."), 1, (byte) 0, false));
						break;
					case NETHER:
						inventory.setItem(i, ItemStackBuilder.build(Material.NETHER_BRICK, "&e" + world.getName(), Arrays.asList("&fClick to set or view gamerule"), 1, (byte) 0, false));
						break;
					case THE_END:
						inventory.setItem(i, ItemStackBuilder.build(Material.ENDER_PORTAL_FRAME, "&e" + world.getName(), Arrays.asList("&fClick to set or view gamerule"), 1, (byte) 0, false));
						break;
					default:
						inventory.setItem(i, ItemStackBuilder.build(Material.STAINED_CLAY, "&e" + world.getName(), Arrays.asList("&fClick to set or view gamerule"), 1, (byte) 0, false));
						break;
				}
				i++;
			}
			else
			{
				return false;
			}
		}
		return true;
	}

	public static void open(Player player)
	{
		player.closeInventory();
		player.openInventory(inventory);
		inventory.clear();

		if(!load())
		{
			player.sendMessage(ChatColor.RED + "WARNING: Since the number of template on the server exceeds the number of slots in the inventory, you see the first " + (9 * 6 - 10) + " templates.");
		}
	}
}
