// Stand-in for the Bukkit 1.12 host (stubs/, see README): only what the plug-in calls.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.MaterialData;

public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() { return world.getData(x, y, z).getItemType(); }
    public byte getData() { return world.getData(x, y, z).getData(); }
    public void setType(Material type) { world.setData(x, y, z, new MaterialData(type)); }
}
