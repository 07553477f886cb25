/*
 * Plays fixed sounds at a player's own location. Each sound name is resolved through
 * Reflections.getSound, so legacy names are used on 1.8. Click, level-up and anvil play at volume
 * 1 and pitch 2; curse and teleport play at pitch 1.
 */
package net.dravitix.dontwasteworld.utils;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;

public class Sounds
{
    public static void UI_BUTTON_CLICK(HumanEntity human)
    {
        // Non-player humans are ignored without error.
        if(human instanceof Player)
            ((Player) human).playSound(human.getLocation(), Reflections.getSound("UI_BUTTON_CLICK"), 1F, 2F);
    }

    public static void UI_BUTTON_CLICK(CommandSender sender)
    {
        // Console senders are skipped. Every other sender is cast to Player, so callers may pass
        // only players or the console.
        if(sender instanceof ConsoleCommandSender) return;

        Player player = (Player) sender;
        player.playSound(player.getLocation(), Reflections.getSound("UI_BUTTON_CLICK"), 1F, 2F);
    }

    public static void ENTITY_PLAYER_LEVELUP(CommandSender sender)
    {
        if(sender instanceof ConsoleCommandSender) return;

        Player player = (Player) sender;
        player.playSound(player.getLocation(), Reflections.getSound("ENTITY_PLAYER_LEVELUP"), 1F, 2F);
    }

    public static void BLOCK_ANVIL_PLACE(CommandSender sender)
    {
        if(sender instanceof ConsoleCommandSender) return;

        Player player = (Player) sender;
        player.playSound(player.getLocation(), Reflections.getSound("BLOCK_ANVIL_PLACE"), 1F, 2F);
    }

    public static void ENTITY_ELDER_GUARDIAN_CURSE(CommandSender sender)
    {
        if(sender instanceof ConsoleCommandSender) return;

        Player player = (Player) sender;
        // Pitch 1 plays this sound at its normal speed; the click, level-up and anvil sounds use
        // pitch 2, twice that.
        player.playSound(player.getLocation(), Reflections.getSound("ENTITY_ELDER_GUARDIAN_CURSE"), 1F, 1F);
    }

    public static void ENTITY_ENDERMEN_TELEPORT(CommandSender sender)
    {
        if(sender instanceof ConsoleCommandSender) return;

        Player player = (Player) sender;
        player.playSound(player.getLocation(), Reflections.getSound("ENTITY_ENDERMEN_TELEPORT"), 1F, 1F);
    }
}
