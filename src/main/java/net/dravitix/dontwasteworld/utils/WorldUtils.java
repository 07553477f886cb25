/*
 * Looks up worlds by name, reads server.properties from the world container, and joins loaded
 * world names into one string. At startup, a repeating task waits until the server has worlds and
 * then loads every other world folder once through WorldManager.createWorld.
 */
package net.dravitix.dontwasteworld.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import net.dravitix.dontwasteworld.DontWasteWorld;
import net.dravitix.dontwasteworld.heart.WorldManager;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

public class WorldUtils
{
    public static boolean isWorldExists(String name)
    {
        // Compares names ignoring case and checks only worlds that are currently loaded, not
        // folders on disk.
        for(World w : Bukkit.getWorlds())
            if(w.getName().equalsIgnoreCase(name))
                return true;
        return false;
    }

    public static Properties getMinecraftServerPropertiesFile()
    {
        // On any IOException, such as a missing file, the stack trace is printed and null is
        // returned.
        try (InputStream in = new FileInputStream(Bukkit.getWorldContainer() + File.separator + "server.properties")) {
            Properties pro = new Properties();
            pro.load(in);
            return pro;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // load every extra world folder in the world container
    public static void loadWorlds() {
        // Runs at tick 0 and then every 5 ticks. cancel stops later runs, so the loading below
        // happens exactly once.
        new BukkitRunnable() {
            @Override
            public void run() {
                // wait until the server has loaded its worlds
                if(Bukkit.getWorlds().isEmpty()) return;
                cancel();

                try {
                    // If the properties could not be read, this throws. The outer catch prints the
                    // error and no extra worlds are loaded.
                    String level = (String) WorldUtils.getMinecraftServerPropertiesFile().get("level-name");
                    for(File file : Bukkit.getWorldContainer().listFiles()) {
                        if (file.isDirectory()) {
                            // Skips the default world, its _the_end and _nether folders, plugins
                            // and logs. Only directories holding uid.dat are treated as worlds.
                            if (file.getName().equals(level)) {
                                continue;
                            } else if (file.getName().equals(level + "_the_end")) {
                                continue;
                            } else if (file.getName().equals(level + "_nether")) {
                                continue;
                            } else if (file.getName().equals("plugins")) {
                                continue;
                            } else if (file.getName().equals("logs")) {
                                continue;
                            } else if(new File(Bukkit.getWorldContainer() + File.separator + file.getName(), "uid.dat").exists()) {
                                // Because the try wraps the whole loop, an exception on one folder
                                // stops the loading of any folders after it.
                                World world = WorldManager.createWorld(file.getName());
                                DwwUtils.sendMessageServer("&9" + world.getName() + "&a loaded!");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.runTaskTimer(DontWasteWorld.getInstance(), 0l, 5l);
    }

    /**
     * For the worlds world, world_nether and lobby, this yields "world, world_nether, lobby". j
     * tracks the position, so the last name gets no separator, and no worlds gives "".
     */
    public static String listWorldstoArray()
    {
        String val = "";
        int j = 1;
        for(World world : Bukkit.getWorlds())
        {
            if(Bukkit.getWorlds().size() == j) val += world.getName();
            else val += world.getName() + ", ";

            j++;
        }
        return val;
    }
}
