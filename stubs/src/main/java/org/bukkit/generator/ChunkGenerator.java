// Stand-in for the Bukkit 1.12 host (stubs/, see README): only what the plug-in calls.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.material.MaterialData;

public abstract class ChunkGenerator {
    /** One chunk's blocks, 16 x 256 x 16; what is set outside those bounds is dropped. */
    public static class ChunkData {
        private final MaterialData[] blocks = new MaterialData[16 * 256 * 16];

        public void setBlock(int x, int y, int z, MaterialData material) {
            if (y >= 0 && y < 256)
                blocks[(y * 16 + z) * 16 + x] = material;
        }

        public MaterialData getTypeAndData(int x, int y, int z) {
            return y >= 0 && y < 256 ? blocks[(y * 16 + z) * 16 + x] : null;
        }
    }

    public static class BiomeGrid {
        private final Biome[] biomes = new Biome[16 * 16];

        public Biome getBiome(int x, int z) { return biomes[z * 16 + x]; }
        public void setBiome(int x, int z, Biome bio) { biomes[z * 16 + x] = bio; }
    }

    public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) {
        throw new UnsupportedOperationException("Not implemented");
    }

    protected final ChunkData createChunkData(World world) { return new ChunkData(); }

    /** Null lets the server pick the spawn. */
    public Location getFixedSpawnLocation(World world, Random random) { return null; }
}
