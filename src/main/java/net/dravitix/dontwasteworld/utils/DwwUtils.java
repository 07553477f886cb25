/*
 * Static helpers for chat text that uses '&' colour codes: plain colouring, tagged console output,
 * prefixed messages read from the plugin config, and sending a list line by line. Also finds an
 * online player by name and rewrites a text file in place.
 */
package net.dravitix.dontwasteworld.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.dravitix.dontwasteworld.DontWasteWorld;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DwwUtils
{
    public static String colorize(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    public static void sendMessageServer(String string) {
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&f[&aDWW&f] " + string + "\u001B[0m"));
    }

    public static String getColoredStringFromConfig(String node) {
        // Concatenates the config value at "messageManager.prefix" with the value at the given
        // node, then translates colour codes across the whole combined string.
        return ChatColor.translateAlternateColorCodes('&', DontWasteWorld.getInstance().getConfig().getString("messageManager.prefix") + DontWasteWorld.getInstance().getConfig().getString(node));
    }

    public static void sendListMessageToCommandSender(CommandSender sender, List<String> message) {
        for(String s : message) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
        }
    }

    /**
     * Compares names ignoring case, so "steve" finds "Steve". Returns the first match, or null
     * when no online player has that name.
     */
    public static Player getPlayerByName(String name) {
        for(Player player : Bukkit.getOnlinePlayers())
            if(player.getName().equalsIgnoreCase(name))
                return player;
        return null;
    }

    /**
     * Reads every line into memory before opening the writer, because FileWriter with append false
     * truncates the file at once. Each line is written back ending in "\n", so "\r\n" endings
     * become "\n" and a last line without a terminator gains one.
     */
    public static void saveResource(File file) throws IOException
    {
        try (FileReader fread = new FileReader(file);
             BufferedReader br = new BufferedReader(fread)) {
            List<String> datas = new ArrayList<>();
            String line;
            while ((line = br.readLine()) != null) {
                datas.add(line);
            }
            try (FileWriter fwrite = new FileWriter(file, false);
                 BufferedWriter bw = new BufferedWriter(fwrite)) {
                for (String s : datas) {
                    bw.write(s + "\n");
                }
            }
        }
    }
}
