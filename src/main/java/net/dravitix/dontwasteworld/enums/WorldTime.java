/*
 * Names fixed tick counts for times of day; setTime passes the chosen constant's count unchanged
 * to World.setTime on the given world.
 */
package net.dravitix.dontwasteworld.enums;

import org.bukkit.World;

@SuppressWarnings("unused")
public enum WorldTime {
    SUNRISE(0),
    NOON(5000),
    SUNSET(60200),
    DUSK(61000),
    NIGHT(62000),
    MIDNIGHT(65000),
    DAWN(70700);

    private final long time;

    WorldTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public static void setTime(WorldTime worldTime, World world) {
        world.setTime(worldTime.getTime());
    }
}
