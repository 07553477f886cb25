// Stand-in for the Bukkit 1.12 host (stubs/, see README): only what the plug-in calls.
package org.bukkit;

import java.util.Random;

import org.bukkit.generator.ChunkGenerator;

public class WorldCreator {
    private final String name;
    private World.Environment environment = World.Environment.NORMAL;
    private WorldType type = WorldType.NORMAL;
    private boolean generateStructures = true;
    private String generatorSettings = "";
    private long seed = new Random().nextLong();
    private ChunkGenerator generator;

    /**
     * A null name is accepted here, unlike Bukkit, which throws IllegalArgumentException.
     */
    public WorldCreator(String name) { this.name = name; }

    public String name() { return name; }
    public World.Environment environment() { return environment; }
    public WorldType type() { return type; }
    public boolean generateStructures() { return generateStructures; }
    public String generatorSettings() { return generatorSettings; }
    public long seed() { return seed; }
    public ChunkGenerator generator() { return generator; }

    public WorldCreator environment(World.Environment env) { environment = env; return this; }
    public WorldCreator type(WorldType t) { type = t; return this; }
    public WorldCreator generateStructures(boolean g) { generateStructures = g; return this; }
    public WorldCreator generatorSettings(String s) { generatorSettings = s; return this; }
    public WorldCreator seed(long s) { seed = s; return this; }
    public WorldCreator generator(ChunkGenerator g) { generator = g; return this; }

    public World createWorld() { return Bukkit.createWorld(this); }
}
