/*
 * Shows every loaded world, in the order Bukkit.getWorlds returns them, as a clickable item in one
 * shared 54-slot teleport menu with a back button in slot 49. open clears the inventory after
 * showing it. load then refills it and returns false when there are more worlds than the 44 item
 * slots, so open can warn the player in chat.
 */
package net.dravitix.dontwasteworld.inventory;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class TpInventory
{

	public static Inventory inventory = Bukkit.createInventory(null, 9 * 6, "Teleport a World Menu");

	public static boolean load()
	{
		int i = 0;
		inventory.setItem((9 * 6 - 5), ItemStackBuilder.build(Material.BOOK_AND_QUILL, "&eMain Menu", Arrays.asList("&fReturns to main menu."), 1, (byte) 0, false));

		for(World world : Bukkit.getWorlds())
		{
			if(i < (9 * 6 - 10))
			{
				// The icon depends on the world's environment; any environment other than NORMAL,
				// NETHER and THE_END gets stained clay.
				switch (world.getEnvironment())
				{
					case NORMAL:
						inventory.setItem(i, ItemStackBuilder.build(Material.GRASS, "&e" + world.getName(), Arrays.asList("&fClick to teleport."), 1, (byte) 0, false));
						break;
					case NETHER:
						inventory.setItem(i, ItemStackBuilder.build(Material.NETHER_BRICK, "&e" + world.getName(), Arrays.asList("&fClick to teleport."), 1, (byte) 0, false));
						break;
					case THE_END:
						inventory.setItem(i, ItemStackBuilder.build(Material.ENDER_PORTAL_FRAME, "&e" + world.getName(), Arrays.asList("&fClick to teleport."), 1, (byte) 0, false));
						break;
					default:
						inventory.setItem(i, ItemStackBuilder.build(Material.STAINED_CLAY, "&e" + world.getName(), Arrays.asList("&fClick to teleport."), 1, (byte) 0, false));
						break;
				}
				i++;
			}
			else
			{
				// Returning here leaves the first 44 worlds in place and skips the rest.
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
			player.sendMessage(ChatColor.RED + "WARNING: Since the number of worlds on the server exceeds the number of slots in the inventory, you see the first " + (9 * 6 - 10) + " worlds, so you can teleport manually.");
		}
	}
}
