package net.dravitix.dontwasteworld.inventory;

import java.util.ArrayList;
import java.util.List;

import net.dravitix.dontwasteworld.utils.DwwUtils;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the menu icons. Name and lore take '&' colour codes; data is the item's data value (the
 * wool colour, say); glow makes the icon shine through an enchantment whose listing is hidden.
 */
public class ItemStackBuilder
{

	@SuppressWarnings("deprecation")
	public static ItemStack build(Material material, String name, List<String> lore, int amount, byte data, boolean glow)
	{
		ItemStack item = new ItemStack(material, amount, data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(DwwUtils.colorize(name));

		List<String> coloredLore = new ArrayList<String>();
		for(String line : lore)
			coloredLore.add(DwwUtils.colorize(line));
		meta.setLore(coloredLore);

		if(glow)
		{
			meta.addEnchant(Enchantment.DURABILITY, 1, true);
			meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		item.setItemMeta(meta);
		return item;
	}
}
