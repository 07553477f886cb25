/*
 * Keeps each admin's world-creation choices and UI state in a per-player object, registered by
 * UUID in one static map that every instance shares. The constructor adds the object to that map,
 * and getByPlayer looks it up, returning null until one exists. Utils.runChecker starts a
 * repeating task that creates the object for each online op or holder of dontwasteworld.admin who
 * has none yet. The fields hold the last chosen world options. They start as normal type and
 * environment, structures on, no generator settings, seed 0 and the DEFAULT template.
 */
package net.dravitix.dontwasteworld.heart;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.dravitix.dontwasteworld.DontWasteWorld;
import net.dravitix.dontwasteworld.enums.ChunkType;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldType;
import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;

@SuppressWarnings({"unused", "WeakerAccess"})
public class DataPlayer {
    // Player this state belongs to; its UUID is the key in the shared map.
    private final Player player;

    /* CreateWorldUI save data */
    private WorldType lastWorldType = WorldType.NORMAL;
    private World.Environment lastEnvironmnet = World.Environment.NORMAL;
    private boolean lastGenerateStructures = true;
    // Null means WorldManager.createWorld leaves the generator settings at the creator's default.
    private String lastGeneratorSettings = null;
    // WorldManager.createWorld treats 0 as no seed, so a world made with this value gets
    // WorldCreator's own seed.
    private long lastSeed = 0;
    private ChunkType worldTemplate = ChunkType.DEFAULT;
    private String lastWorldName = "";
    // Stays null until setInput is called.
    private String input = null;
    // Null makes WorldManager.createWorld keep the server's default generator.
    private ChunkGenerator lastChunkGenerator = null;

    /* CreateWorldUI  */
    private boolean isInChatMode = false;

    /* Last world player were or he will be in near future. */
    private World lastWorld = null;

    // Arrays.asList gives a fixed-size list: entries can be replaced with set, but add or remove
    // throws UnsupportedOperationException, so setMenuItems is how to change its length.
    private List<Material> menuItems = Arrays.asList(
            Material.LOG,
            Material.NAME_TAG,
            Material.GRASS,
            Material.EMERALD,
            Material.STRING,
            Material.SEEDS,
            Material.CHEST
    );

    // One entry per UUID, shared by every instance. A HashMap has no synchronization, so access
    // belongs on the server thread, where runChecker's timer also runs.
    private static Map<UUID, DataPlayer> playerDataContainer = new HashMap<>();

    // Registers the object as it is built, so a second instance for the same UUID replaces the
    // first in the map.
    public DataPlayer(Player player) {
        this.player = player;

        DataPlayer.getPlayerDataContainer().put(player.getUniqueId(), this);
    }

    public Player getPlayer() {
        return player;
    }

    public WorldType getLastWorldType() {
        return lastWorldType;
    }

    public World.Environment getLastEnvironmnet() {
        return lastEnvironmnet;
    }

    public boolean isLastGenerateStructures() {
        return lastGenerateStructures;
    }

    public String getLastGeneratorSettings() {
        return lastGeneratorSettings;
    }

    public long getLastSeed() {
        return lastSeed;
    }

    public ChunkType getWorldTemplate() {
        return worldTemplate;
    }

    public String getLastWorldName() {
        return lastWorldName;
    }

    public void setLastWorldType(WorldType lastWorldType) {
        this.lastWorldType = lastWorldType;
    }

    public void setLastEnvironmnet(World.Environment lastEnvironmnet) {
        this.lastEnvironmnet = lastEnvironmnet;
    }

    public void setLastGenerateStructures(boolean lastGenerateStructures) {
        this.lastGenerateStructures = lastGenerateStructures;
    }

    public void setLastGeneratorSettings(String lastGeneratorSettings) {
        this.lastGeneratorSettings = lastGeneratorSettings;
    }

    public void setLastSeed(long lastSeed) {
        this.lastSeed = lastSeed;
    }

    public void setWorldTemplate(ChunkType worldTemplate) {
        this.worldTemplate = worldTemplate;
    }

    public void setLastWorldName(String lastWorldName) {
        this.lastWorldName = lastWorldName;
    }

    public boolean isInChatMode() {
        return isInChatMode;
    }

    public void setInChatMode(boolean inChatMode) {
        isInChatMode = inChatMode;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public List<Material> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(List<Material> menuItems) {
        this.menuItems = menuItems;
    }

    public ChunkGenerator getLastChunkGenerator() {
        return lastChunkGenerator;
    }

    public void setLastChunkGenerator(ChunkGenerator lastChunkGenerator) {
        this.lastChunkGenerator = lastChunkGenerator;
    }

    public World getLastWorld() {
        return lastWorld;
    }

    public void setLastWorld(World lastWorld) {
        this.lastWorld = lastWorld;
    }

    // Returns the live map, not a copy, so callers can add or remove entries directly.
    public static Map<UUID, DataPlayer> getPlayerDataContainer() {
        return playerDataContainer;
    }

    // Returns null for a player with no registered instance.
    public static DataPlayer getByPlayer(Player player) {
        return DataPlayer.getPlayerDataContainer().get(player.getUniqueId());
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static class Utils {
        public static void runChecker() {
            // runTaskTimer runs the task on the main server thread, first after 20 ticks and then
            // every 20 ticks.
            Bukkit.getScheduler().runTaskTimer(DontWasteWorld.getInstance(), () -> {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    DataPlayer dp = DataPlayer.getByPlayer(player);
                    // Only ops or holders of dontwasteworld.admin get an instance, and existing
                    // ones are left alone, so each run adds at most one per player.
                    if ((player.isOp() || player.hasPermission("dontwasteworld.admin")) && dp == null) {
                        try {
                            // The new object is not kept here because the constructor already
                            // stored it in the map.
                            new DataPlayer(player);
                        } catch (Exception e) {
                            // If construction throws, the player is kicked with the exception
                            // message rather than being left without state.
                            player.kickPlayer("dontwasteworld.heart.DataPlayer.Utils.runChecker: An error occured\n" + e.getMessage());
                        }
                    }
                }
            }, 20L, 20L);
        }
    }
}
