/*
 * Lists the plugin's template chunk generators as paper items in one shared 54-slot menu, with a
 * back button in slot 49. load fills slots from 0 in list order and reports false once a template
 * does not fit, which open turns into a chat warning.
 */
package net.dravitix.dontwasteworld.inventory;

import java.util.Arrays;

import net.dravitix.dontwasteworld.DontWasteWorld;
import net.dravitix.dontwasteworld.chunkgenerator.CustomChunkGenerator;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class TemplateInventory
{

	public static Inventory inventory = Bukkit.createInventory(null, 9 * 6, "Templates");

	public static boolean load()
	{
		int i = 0;
		inventory.setItem((9 * 6 - 5), ItemStackBuilder.build(Material.BOOK_AND_QUILL, "&eCreator Menu", Arrays.asList("&fReturns to creator menu."), 1, (byte) 0, false));

		for(CustomChunkGenerator cc : DontWasteWorld.getInstance().getTemplatesChunkGeneratorList())
		{
			// 9 * 6 - 10 is 44, so slots 0 to 43 take templates; a 45th template stops the loop
			// and the remaining ones are not shown.
			if(i < (9 * 6 - 10))
			{
				inventory.setItem(i, ItemStackBuilder.build(Material.PAPER, "&e" + cc.getName(), Arrays.asList("&fClick to select."), 1, (byte) 0, false));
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
