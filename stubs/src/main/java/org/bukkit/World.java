// Stand-in for the Bukkit 1.12 host (stubs/, see README): only what the plug-in calls.
package org.bukkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.material.MaterialData;

/** A world kept in memory; its folder holds uid.dat and a plain-text level.dat (seed, kind, game rules). */
public class World {
    public enum Environment { NORMAL, NETHER, THE_END }

    /** The 1.12 game rules with their defaults. */
    private static final String[] RULES = {"announceAdvancements", "commandBlockOutput", "disableElytraMovementCheck",
            "doDaylightCycle", "doEntityDrops", "doFireTick", "doLimitedCrafting", "doMobLoot", "doMobSpawning", "doTileDrops",
            "doWeatherCycle", "keepInventory", "logAdminCommands", "mobGriefing", "naturalRegeneration",
            "sendCommandFeedback", "showDeathMessages", "spectatorsGenerateChunks"};
    private static final String OFF_BY_DEFAULT = " disableElytraMovementCheck doLimitedCrafting keepInventory ";

    private final String name;
    private final File folder;
    private final Properties level = new Properties();
    private final ChunkGenerator generator;
    private final Map<String, String> gameRules = new LinkedHashMap<>();
    private final Map<Long, ChunkGenerator.ChunkData> chunks = new HashMap<>();
    private final Map<Long, ChunkGenerator.BiomeGrid> biomes = new HashMap<>();
    private final Map<String, MaterialData> placed = new HashMap<>();
    private final Location spawn;
    private long time;

    /** Takes the creator's settings, which the folder's level.dat replaces where it holds them; writes what is missing. */
    public World(File folder, WorldCreator creator) throws IOException {
        this.name = creator.name();
        this.folder = folder;
        this.generator = creator.generator();
        for (String rule : RULES)
            gameRules.put(rule, String.valueOf(!OFF_BY_DEFAULT.contains(" " + rule + " ")));
        level.setProperty("seed", String.valueOf(creator.seed()));
        level.setProperty("environment", creator.environment().name());
        level.setProperty("type", creator.type().name());
        level.setProperty("generateStructures", String.valueOf(creator.generateStructures()));
        level.setProperty("generatorSettings", creator.generatorSettings());
        File levelDat = new File(folder, "level.dat");
        if (levelDat.exists()) {
            try (InputStream in = new FileInputStream(levelDat)) {
                level.load(in);
            }
            for (String rule : RULES)
                gameRules.put(rule, level.getProperty("gamerule." + rule, gameRules.get(rule)));
        }
        File uid = new File(folder, "uid.dat");
        if (!uid.exists()) {
            folder.mkdirs();
            Files.write(uid.toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        }
        save();
        Location fixed = generator == null ? null : generator.getFixedSpawnLocation(this, new Random(getSeed()));
        // Without a fixed spawn from the generator, this stub puts spawn at x 0, z 0 on top of the
        // column, for example y 64 with no generator, unlike a real server, which finds spawn
        // through Minecraft's own world generation.
        spawn = fixed != null ? fixed : new Location(this, 0, getHighestBlockYAt(0, 0), 0);
    }

    public void save() throws IOException {
        for (Map.Entry<String, String> rule : gameRules.entrySet())
            level.setProperty("gamerule." + rule.getKey(), rule.getValue());
        try (OutputStream out = new FileOutputStream(new File(folder, "level.dat"))) {
            level.store(out, "level of " + name);
        }
    }

    public String getName() { return name; }
    public Environment getEnvironment() { return Environment.valueOf(level.getProperty("environment")); }
    public WorldType getWorldType() { return WorldType.valueOf(level.getProperty("type")); }
    public boolean canGenerateStructures() { return Boolean.parseBoolean(level.getProperty("generateStructures")); }
    public String getGeneratorSettings() { return level.getProperty("generatorSettings"); }
    public long getSeed() { return Long.parseLong(level.getProperty("seed")); }
    public ChunkGenerator getGenerator() { return generator; }
    public Location getSpawnLocation() { return spawn; }
    public long getTime() { return time; }
    /**
     * Stores the value as given, and getTime returns it unchanged, whereas Bukkit's setTime moves
     * only the time of day and its getTime stays within 0 to 23999.
     */
    public void setTime(long time) { this.time = time; }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers())
            if (p.getLocation().getWorld() == this)
                players.add(p);
        return players;
    }

    public boolean isGameRule(String rule) { return gameRules.containsKey(rule); }
    public String getGameRuleValue(String rule) { return gameRules.get(rule); }

    public boolean setGameRuleValue(String rule, String value) {
        if (!isGameRule(rule) || value == null)
            return false;
        gameRules.put(rule, value);
        try {
            // Writes level.dat at once on every change, which a real server leaves to its next
            // world save.
            save();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

    public int getHighestBlockYAt(int x, int z) {
        for (int y = 255; y >= 0; y--)
            if (getData(x, y, z).getItemType() != Material.AIR)
                return y + 1;
        return 0;
    }

    public Biome getBiome(int x, int z) {
        chunk(x, z);
        Biome biome = biomes.get(key(x, z)).getBiome(x & 15, z & 15);
        // A column the generator left without a biome reads as PLAINS in this stub.
        return biome == null ? Biome.PLAINS : biome;
    }

    /** What stands at a spot: a placed block, else the generator's chunk, else plain ground below y 64. */
    public MaterialData getData(int x, int y, int z) {
        MaterialData data = placed.get(x + "," + y + "," + z);
        if (data == null)
            data = generator != null ? chunk(x, z).getTypeAndData(x & 15, y, z & 15)
                    : new MaterialData(y < 64 ? Material.STONE : Material.AIR);
        return data == null ? new MaterialData(Material.AIR) : data;
    }

    public void setData(int x, int y, int z, MaterialData data) { placed.put(x + "," + y + "," + z, data); }

    private static long key(int x, int z) { return ((long) (x >> 4) << 32) ^ ((z >> 4) & 0xffffffffL); }

    private ChunkGenerator.ChunkData chunk(int x, int z) {
        long key = key(x, z);
        if (!chunks.containsKey(key)) {
            ChunkGenerator.BiomeGrid grid = new ChunkGenerator.BiomeGrid();
            biomes.put(key, grid);
            chunks.put(key, generator == null ? new ChunkGenerator.ChunkData()
                    : generator.generateChunkData(this, new Random(getSeed() ^ key), x >> 4, z >> 4, grid));
        }
        return chunks.get(key);
    }

    @Override
    public String toString() { return "CraftWorld{name=" + name + "}"; }
}
