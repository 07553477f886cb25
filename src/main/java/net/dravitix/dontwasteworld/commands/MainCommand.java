/*
 * Runs the admin command and its dww alias. With no arguments, a player gets the main inventory
 * menu. Otherwise the first argument picks help, import, export, clone or delete, which work on
 * world folders in the server's world container. Each branch checks its argument count and whether
 * the named folder or loaded world exists before touching files, then reports in chat and plays a
 * sound. WorldManager copies folder trees and loads worlds, and config keys choose auto-teleport,
 * backup keeping and the fallback world. An unknown first argument matches no branch and does
 * nothing.
 */
package net.dravitix.dontwasteworld.commands;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.dravitix.dontwasteworld.DontWasteWorld;
import net.dravitix.dontwasteworld.heart.WorldManager;
import net.dravitix.dontwasteworld.inventory.MainInventory;
import net.dravitix.dontwasteworld.utils.DwwUtils;
import net.dravitix.dontwasteworld.utils.Sounds;
import net.dravitix.dontwasteworld.utils.WorldUtils;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MainCommand extends Command {
    /**
     * The permission set here is the one execute checks first, and the dww alias is added to the
     * alias list so both names reach the same execute.
     */
    public MainCommand(String name) {
        super(name);
        this.usageMessage = "/dontwasteworld";
        this.description = "The main command of the don't waste world plugin." + "\n" + ChatColor.GREEN + " For all commands: /dww help";
        this.getAliases().add("dww");
        this.setPermission("dontwasteworld.admin");
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        // A sender without permission gets the configured message and an anvil sound, and returns
        // before any argument is read, so no file work can start.
        if(!sender.hasPermission(this.getPermission())) {
            sender.sendMessage(DwwUtils.getColoredStringFromConfig("messageManager.noPermission"));
            Sounds.BLOCK_ANVIL_PLACE(sender);
            return true;
        }

        // A console sender has no inventory to open, so the refusal is reported through
        // DwwUtils.sendMessageServer instead.
        if(args.length == 0) {
            if(sender instanceof Player) {
                MainInventory.open((Player) sender);
            } else {
                DwwUtils.sendMessageServer("&cOnly players can use this command.");
            }
        }
        else if(args[0].equalsIgnoreCase("help")) {
            DwwUtils.sendListMessageToCommandSender(sender, DontWasteWorld.getInstance().getConfig().getStringList("messageManager.help"));
            Sounds.UI_BUTTON_CLICK(sender);
        }
        else if(args[0].equalsIgnoreCase("import")) {
            if(args.length == 1) {
                sender.sendMessage(ChatColor.RED + "Usage: /dww import <world name>");
            } else {
                // The name is taken as typed and resolved against the world container, so "/dww
                // import survival" looks for a folder named survival beside the server's worlds.
                final File file = new File(Bukkit.getWorldContainer(), args[1]);

                if(!file.exists()) {
                    sender.sendMessage(ChatColor.RED + "There is no world folder named " + ChatColor.WHITE + args[1] + ChatColor.RED + ".");
                    Sounds.BLOCK_ANVIL_PLACE(sender);
                } else {
                    try {
                        // uid.dat is removed so the folder is loaded without its stored world
                        // identifier. Commons IO forceDelete throws when the file is missing, so a
                        // folder with no uid.dat goes straight to the forced path in the catch
                        // below.
                        FileUtils.forceDelete(new File(file.getPath(), "uid.dat"));
                        World world = WorldManager.createWorld(file.getName());
                        sender.sendMessage(ChatColor.GREEN + "Imported!");
                        Sounds.ENTITY_PLAYER_LEVELUP(sender);

                        // Auto-teleport only applies when the config flag is on and the sender is
                        // a player, since a console has no location to move.
                        if(DontWasteWorld.getInstance().getConfig().getBoolean("autoTpWorld")) {
                            if(sender instanceof Player) {
                                ((Player) sender).teleport(world.getSpawnLocation());
                                // The teleport sound is delayed 2 ticks so it plays after the move
                                // has happened.
                                Bukkit.getScheduler().runTaskLater(DontWasteWorld.getInstance(), () -> {Sounds.ENTITY_ENDERMEN_TELEPORT(sender);},2L);
                            }
                        }
                    } catch (Exception e) {
                        //IF IMPORT DOESN'T WORK, TRY TO FORCE CREATE WORLD

                        sender.sendMessage(ChatColor.RED + "An error occured! Trying to force create...");

                        // The backup copy goes to the plugin's Backups folder under the same name
                        // as the world folder.
                        File temp = new File(DontWasteWorld.getInstance().getDataFolder() + File.separator + "Backups",  args[1]);
                        try {
                            // The original is copied out and deleted, then rebuilt under its old
                            // name from the copy. What reaches the world container is whatever
                            // copyFileStructure chooses to copy.
                            FileUtils.copyDirectory(file, temp);
                            FileUtils.forceDelete(file);

                            WorldManager.copyFileStructure(temp, new File(Bukkit.getWorldContainer(), args[1]));

                            // The backup is kept only when the config flag asks for it. The world
                            // is still loaded by temp.getName(), which is just args[1], so
                            // deleting temp first does not matter here.
                            if(!DontWasteWorld.getInstance().getConfig().getBoolean("saveOldWorldFileWhileForceLoadingWorld"))
                                FileUtils.forceDelete(temp);

                            World world = WorldManager.createWorld(temp.getName());
                            sender.sendMessage(ChatColor.GREEN + "The world was created by force. New name: " + ChatColor.WHITE + world.getName());
                            Sounds.ENTITY_PLAYER_LEVELUP(sender);
                        } catch (Exception ex) {
                            // If the forced path fails, the sender is told and the backup folder
                            // is dropped.
                            ex.printStackTrace();
                            sender.sendMessage(ChatColor.RED + "The world could not be created by force!");
                            Sounds.BLOCK_ANVIL_PLACE(sender);
                            try {
                                FileUtils.deleteDirectory(temp);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        else if(args[0].equalsIgnoreCase("export")) {
            if(args.length == 1) {
                sender.sendMessage(ChatColor.RED + "Usage: /dww export <world name>");
            } else {
                final File file = new File(Bukkit.getWorldContainer(), args[1]);

                if(!file.exists()) {
                    sender.sendMessage(ChatColor.RED + "There is no world folder named " + ChatColor.WHITE + args[1] + ChatColor.RED + ".");
                    Sounds.BLOCK_ANVIL_PLACE(sender);
                } else {
                    // Export needs both the folder on disk and a loaded world of that name; a
                    // folder alone is refused.
                    World world = Bukkit.getWorld(args[1]);

                    if(world == null) {
                        sender.sendMessage(ChatColor.RED + "There is no world named " + ChatColor.WHITE + args[1] + ChatColor.RED + ".");
                        Sounds.BLOCK_ANVIL_PLACE(sender);
                    } else {
                        // The copy lands in the plugin's ExportedWorlds folder, in a subfolder
                        // named after the world, and that path is echoed to the sender.
                        final File outFile = new File(DontWasteWorld.getInstance().getDataFolder() + File.separator + "ExportedWorlds" + File.separator + world.getName() + File.separator);
                        WorldManager.copyFileStructure(file, outFile);
                        sender.sendMessage(ChatColor.GREEN + "Exported! " + ChatColor.WHITE + "Path: " + outFile.getPath());
                        Sounds.ENTITY_PLAYER_LEVELUP(sender);
                    }
                }
            }

        }
        else if(args[0].equalsIgnoreCase("clone")) {
            // Clone needs a source and a new name, so fewer than three arguments only prints
            // usage.
            if(args.length == 1 || args.length == 2) {
                sender.sendMessage(ChatColor.RED + "Usage: /dww clone <world name> <new world name>");
            } else {
                World world = Bukkit.getWorld(args[1]);

                if(world == null) {
                    sender.sendMessage(ChatColor.RED + "There is no world named " + ChatColor.WHITE + args[1] + ChatColor.RED + ".");
                    Sounds.BLOCK_ANVIL_PLACE(sender);
                }
                else if(WorldUtils.isWorldExists(args[2])) {
                    sender.sendMessage(ChatColor.RED + "There is already a world named " + ChatColor.WHITE + args[2] + ChatColor.RED + ".");
                    Sounds.BLOCK_ANVIL_PLACE(sender);
                }
                else {
                    // The source folder is copied to a sibling folder with the new name, and that
                    // copy is loaded as a separate world.
                    WorldManager.copyFileStructure(new File(Bukkit.getWorldContainer(), args[1]), new File(Bukkit.getWorldContainer(), args[2]));
                    World newWorld = WorldManager.createWorld(args[2]);
                    sender.sendMessage(ChatColor.GREEN + "Cloned!");
                    Sounds.ENTITY_PLAYER_LEVELUP(sender);

                    if(DontWasteWorld.getInstance().getConfig().getBoolean("autoTpWorld")) {
                        if(sender instanceof Player) {
                            ((Player) sender).teleport(newWorld.getSpawnLocation());
                            Bukkit.getScheduler().runTaskLater(DontWasteWorld.getInstance(), () -> {Sounds.ENTITY_ENDERMEN_TELEPORT(sender);},2L);
                        }
                    }
                }
            }
        }
        else if(args[0].equalsIgnoreCase("delete")) {
            if(args.length == 1) {
                sender.sendMessage(ChatColor.RED + "Usage: /dww delete <world name>");
            } else {
                World world = Bukkit.getWorld(args[1]);

                if(world == null) {
                    sender.sendMessage(ChatColor.RED + "There is no world named " + ChatColor.WHITE + args[1] + ChatColor.RED + ".");
                    Sounds.BLOCK_ANVIL_PLACE(sender);
                }
                else if(world.equals(Bukkit.getWorlds().get(0)) || WorldUtils.getMinecraftServerPropertiesFile().get("level-name").toString().equalsIgnoreCase(world.getName())) {
                    sender.sendMessage(ChatColor.RED + "You cannot delete main world!");
                    Sounds.BLOCK_ANVIL_PLACE(sender);
                }
                else {
                    final File fileIn = new File(Bukkit.getWorldContainer() + File.separator + world.getName());
                    // The backup folder name is a yyyy-MM-dd_HH-mm-ss timestamp, a space and the
                    // world name, so repeated deletes of the same name do not collide.
                    final File fileOut = new File(DontWasteWorld.getInstance().getDataFolder() + File.separator + "Backups" + File.separator + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(Calendar.getInstance().getTime()) + " " + world.getName());
                    WorldManager.copyFileStructure(fileIn, fileOut);
                    sender.sendMessage(ChatColor.GREEN + "Backup saved! " + ChatColor.WHITE + "Path: " + fileOut.getPath());

                    // An unset fallbackWorld key defaults to an empty name. When the name matches
                    // no loaded world, players go to the first loaded world instead.
                    World fallback = Bukkit.getWorld(DontWasteWorld.getInstance().getConfig().getString("fallbackWorld", ""));

                    if(fallback != null) {
                        for(Player pIn : world.getPlayers()) {
                            pIn.teleport(fallback.getSpawnLocation());
                            pIn.sendMessage(DwwUtils.getColoredStringFromConfig("messageManager.fallback"));
                            Bukkit.getScheduler().runTaskLater(DontWasteWorld.getInstance(), () -> {Sounds.ENTITY_ELDER_GUARDIAN_CURSE(pIn);}, 2L);
                        }
                    }
                    else {
                        for(Player pIn : world.getPlayers()) {
                            pIn.teleport(Bukkit.getWorlds().get(0).getSpawnLocation());
                            pIn.sendMessage(DwwUtils.getColoredStringFromConfig("messageManager.fallback"));
                            Bukkit.getScheduler().runTaskLater(DontWasteWorld.getInstance(), () -> {Sounds.ENTITY_ELDER_GUARDIAN_CURSE(pIn);}, 2L);
                        }
                    }

                    // The world is unloaded with saving before its folder is removed, so the
                    // deletion works on files the server has finished writing.
                    Bukkit.unloadWorld(world, true);

                    // Deletion runs 20 ticks later. If deleteDirectory fails, forceDelete is
                    // tried. If that also fails, the task prints that trace and stops.
                    Bukkit.getScheduler().runTaskLater(DontWasteWorld.getInstance(), () -> {
                        try {
                            FileUtils.deleteDirectory(fileIn);
                        } catch (IOException e) {
                            try {
                                FileUtils.forceDelete(fileIn);
                            } catch (IOException ioException) {
                                ioException.printStackTrace();
                                return;
                            }
                            e.printStackTrace();
                        }
                    }, 20L);

                    // This confirmation is sent before the scheduled deletion has run, so it does
                    // not reflect whether the files were removed.
                    sender.sendMessage(ChatColor.DARK_RED + "WORLD '" + world.getName().toUpperCase() + "' REMOVED!");
                    Sounds.ENTITY_ELDER_GUARDIAN_CURSE(sender);
                }
            }
        }

        // Every path returns true, so Bukkit never prints the usage text itself.
        return true;
    }
}
