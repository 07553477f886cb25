// Stand-in for the Bukkit 1.12 host (stubs/, see README): only what the plug-in calls.
package org.bukkit.block;

public enum Biome {
    PLAINS, FOREST, DESERT, TAIGA, SWAMPLAND, JUNGLE, SAVANNA, MESA
}
