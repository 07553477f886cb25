/*
 * Teleports a player to the spawn point of the loaded world named in the first argument. A console
 * sender must also name the target player, while a player may leave the name out to move
 * themselves. Each path checks the world and player lookups before teleporting, and plays a
 * teleport sound two ticks afterward.
 */
package net.dravitix.dontwasteworld.commands;

import net.dravitix.dontwasteworld.DontWasteWorld;
import net.dravitix.dontwasteworld.utils.DwwUtils;
import net.dravitix.dontwasteworld.utils.Sounds;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpWorld extends Command {

    /**
     * The permission set here is checked at the start of execute, before any argument is read.
     */
    public TpWorld(String name) {
        super(name);
        this.usageMessage = "/tpWorld <world name> (Optional <player name>)";
        this.description = "Teleports the specified world.";
        this.setPermission("dontwasteworld.teleport");
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if(!sender.hasPermission(this.getPermission())) {
            sender.sendMessage(DwwUtils.getColoredStringFromConfig("messageManager.noPermission"));
            Sounds.BLOCK_ANVIL_PLACE(sender);
            return true;
        }

        // Only a player has a location of its own, so any other sender must always name the player to move.
        if(!(sender instanceof Player)) {
            // With fewer than two arguments, a console sender has named no one to move, so only
            // usage is sent.
            if(args.length == 0 || args.length == 1) {
                sender.sendMessage(ChatColor.RED + "Usage: /tpWorld <world name> <player name>");
            } else {
                if(Bukkit.getWorld(args[0]) == null) {
                    sender.sendMessage(ChatColor.RED + "There is no world named " + ChatColor.WHITE + args[0] + ChatColor.RED + ".");
                }
                else if(DwwUtils.getPlayerByName(args[1]) == null) {
                    sender.sendMessage(ChatColor.RED + "No such player found.");
                }
                else {
                    DwwUtils.getPlayerByName(args[1]).teleport(Bukkit.getWorld(args[0]).getSpawnLocation());
                    // The sound task looks the player up by name again when it runs, two ticks
                    // later, rather than keeping the Player found before.
                    Bukkit.getScheduler().runTaskLater(DontWasteWorld.getInstance(), () -> {Sounds.ENTITY_ENDERMEN_TELEPORT(DwwUtils.getPlayerByName(args[1]));},2L);
                }
            }
        } else {
            Player player = (Player) sender;

            if(args.length == 0) {
                sender.sendMessage(ChatColor.RED + "Usage: /tpWorld <world name> <player name>");
            }
            else if(args.length == 1) {
                if(Bukkit.getWorld(args[0]) == null) {
                    sender.sendMessage(ChatColor.RED + "There is no world named " + ChatColor.WHITE + args[0] + ChatColor.RED + ".");
                }
                else {
                    player.teleport(Bukkit.getWorld(args[0]).getSpawnLocation());
                    Bukkit.getScheduler().runTaskLater(DontWasteWorld.getInstance(), () -> {Sounds.ENTITY_ENDERMEN_TELEPORT(sender);},2L);
                }
            }
            else {
                if(Bukkit.getWorld(args[0]) == null) {
                    sender.sendMessage(ChatColor.RED + "There is no world named " + ChatColor.WHITE + args[0] + ChatColor.RED + ".");
                }
                else if(DwwUtils.getPlayerByName(args[1]) == null) {
                    sender.sendMessage(ChatColor.RED + "No such player found.");
                }
                else {
                    DwwUtils.getPlayerByName(args[1]).teleport(Bukkit.getWorld(args[0]).getSpawnLocation());
                    Bukkit.getScheduler().runTaskLater(DontWasteWorld.getInstance(), () -> {Sounds.ENTITY_ENDERMEN_TELEPORT(DwwUtils.getPlayerByName(args[1]));},2L);
                }
            }
        }

        // Every path returns true, so Bukkit never adds its own usage message.
        return true;
    }
}
