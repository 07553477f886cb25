// Stand-in for the Bukkit 1.12 host (stubs/, see README): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandMap;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.event.world.WorldUnloadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The server: a folder with server.properties and plugins/, its worlds, players, plug-ins and one
 * tick loop. main() runs it in the current folder and reads console lines between ticks.
 */
public class CraftServer {
    public int reloadCount;
    private CommandMap commandMap = new CommandMap();
    private final File folder;
    private final String levelName;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final List<World> worlds = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();
    private final Logger logger = Logger.getLogger("Minecraft");
    private boolean running = true;

    /** Writes server.properties with level-name=world when it is absent. */
    public CraftServer(File folder) throws IOException {
        this.folder = folder;
        File properties = new File(folder, "server.properties");
        new File(folder, "plugins").mkdirs();
        if (!properties.exists())
            Files.write(properties.toPath(), "level-name=world\n".getBytes(StandardCharsets.UTF_8));
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(properties)) {
            props.load(in);
        }
        levelName = props.getProperty("level-name", "world");
        Bukkit.setServer(this);
    }

    /** STARTUP plug-ins are enabled before the main worlds load, the others after. */
    public void start() {
        pluginManager.loadPlugins(new File(folder, "plugins"));
        pluginManager.enablePlugins(true);
        createWorld(new WorldCreator(levelName));
        createWorld(new WorldCreator(levelName + "_nether").environment(World.Environment.NETHER));
        createWorld(new WorldCreator(levelName + "_the_end").environment(World.Environment.THE_END));
        pluginManager.enablePlugins(false);
        System.out.println("Done! For help, type \"help\"");
    }

    public void reload() {
        pluginManager.clearPlugins();
        commandMap = new CommandMap();
        reloadCount++;
        pluginManager.loadPlugins(new File(folder, "plugins"));
        pluginManager.enablePlugins(true);
        pluginManager.enablePlugins(false);
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public List<World> getWorlds() { return worlds; }
    /**
     * This is the live, mutable list, which Player.kickPlayer removes from; Bukkit returns an
     * unmodifiable view.
     */
    public List<Player> getOnlinePlayers() { return players; }
    public File getWorldContainer() { return folder; }
    public Logger getLogger() { return logger; }

    public World getWorld(String name) {
        if (name == null)
            throw new IllegalArgumentException("Name cannot be null");
        for (World world : worlds)
            if (world.getName().equalsIgnoreCase(name))
                return world;
        return null;
    }

    public Player getPlayer(String name) {
        // Only a full, case-insensitive name matches; Bukkit's getPlayer also falls back to the
        // closest name starting with the text.
        for (Player player : players)
            if (player.getName().equalsIgnoreCase(name))
                return player;
        return null;
    }

    /** A loaded world of that name, else the folder loaded or made, then WorldLoadEvent. */
    public World createWorld(WorldCreator creator) {
        World world = getWorld(creator.name());
        if (world != null)
            return world;
        try {
            world = new World(new File(folder, creator.name()), creator);
        } catch (IOException e) {
            throw new IllegalStateException("Could not load world " + creator.name(), e);
        }
        worlds.add(world);
        System.out.println("Preparing level \"" + world.getName() + "\"");
        // Only WorldLoadEvent fires here; CraftBukkit fires WorldInitEvent before it.
        pluginManager.callEvent(new WorldLoadEvent(world));
        return world;
    }

    /** Refuses the first world and a world with players. */
    public boolean unloadWorld(World world, boolean save) {
        // A world not in the list still gets WorldUnloadEvent and a save, if it has no players,
        // before remove returns false; CraftBukkit returns false first.
        if (world == worlds.get(0) || !world.getPlayers().isEmpty())
            return false;
        pluginManager.callEvent(new WorldUnloadEvent(world));
        try {
            if (save)
                world.save();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return worlds.remove(world);
    }

    public boolean dispatchCommand(org.bukkit.command.CommandSender sender, String commandLine) {
        return commandMap.dispatch(sender, commandLine);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            scheduler.tick();
    }

    /** A player joins at the main world's spawn; PlayerJoinEvent follows. */
    public Player join(String name, boolean op) {
        Player player = new Player(name, op, worlds.get(0).getSpawnLocation());
        players.add(player);
        System.out.println(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** A click on a raw slot of what the player has open; shift moves to the other inventory. */
    public InventoryClickEvent click(Player player, int rawSlot, boolean shift) {
        Inventory open = player.getOpenInventory();
        if (open == null)
            return null;
        InventoryClickEvent event = new InventoryClickEvent(player, open, rawSlot,
                shift ? InventoryAction.MOVE_TO_OTHER_INVENTORY : InventoryAction.PICKUP_ALL);
        pluginManager.callEvent(event);
        return event;
    }

    /** Fired off the main thread, as the chat packets' thread does; broadcast unless a handler cancels it. */
    public void chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        Thread chatThread = new Thread(() -> pluginManager.callEvent(event), "Async Chat Thread");
        chatThread.start();
        try {
            chatThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Every online player gets the line, since this event has no recipient set to trim, unlike
        // Bukkit's.
        if (!event.isCancelled())
            for (Player p : new ArrayList<>(players))
                p.sendMessage("<" + player.getName() + "> " + message);
    }

    /** One console line, as README says. */
    public void console(String line) {
        String trimmed = line.trim();
        String[] words = trimmed.split(" ");
        int colon = line.indexOf(": ");
        Player player = colon > 0 ? getPlayer(line.substring(0, colon)) : null;
        if (player != null) {
            String said = line.substring(colon + 2);
            if (said.startsWith("/"))
                dispatchCommand(player, said.substring(1));
            else if (said.matches("click -?\\d+( shift)?"))
                click(player, Integer.parseInt(said.split(" ")[1]), said.endsWith("shift"));
            else if (said.equals("look"))
                look(player);
            else
                chat(player, said);
        } else if (words[0].equals("join") && words.length > 1)
            join(words[1], words.length > 2 && words[2].equals("op"));
        else if (trimmed.equals("reload"))
            reload();
        else if (trimmed.equals("stop"))
            running = false;
        else if (!trimmed.isEmpty())
            dispatchCommand(console, trimmed.replaceFirst("^/", ""));
    }

    private void look(Player player) {
        Inventory open = player.getOpenInventory();
        System.out.println("[" + player.getName() + "] " + (open == null ? "has no inventory open" : "looks at " + open.getName()));
        for (int slot = 0; open != null && slot < open.getSize(); slot++) {
            ItemStack item = open.getItem(slot);
            if (item != null)
                System.out.println("  " + slot + ": " + item.getType() + ":" + item.getDurability() + " "
                        + ChatColor.stripColor(item.getItemMeta().getDisplayName()) + " " + ChatColor.stripColor(String.valueOf(item.getItemMeta().getLore()))
                        + (item.getItemMeta().hasEnchants() ? " (glowing)" : ""));
        }
    }

    /** Runs in the current folder at 20 ticks a second, reading console lines between ticks until "stop". */
    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("."));
        Queue<String> lines = new ConcurrentLinkedQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; )
                    lines.add(line);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        reader.setDaemon(true);
        reader.start();
        server.start();
        while (server.running) {
            long next = System.currentTimeMillis() + 50;
            server.tick(1);
            for (String line; server.running && (line = lines.poll()) != null; )
                server.console(line);
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
        server.pluginManager.clearPlugins();
        for (World world : server.worlds)
            world.save();
        System.out.println("Stopping server");
    }
}
