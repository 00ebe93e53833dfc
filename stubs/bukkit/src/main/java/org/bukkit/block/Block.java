/* Stand-in for Bukkit's Block: one block of the stand-in world, its type and data. See shared/standin.md. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
    private final int x, y, z;
    private Material type = Material.AIR;
    private byte data;

    public Block(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    /**
     * Always returns true here, whereas Bukkit returns whether the block was actually changed.
     */
    public boolean setTypeId(int id) {
        type = Material.getMaterial(id);
        return true;
    }

    public byte getData() {
        return data;
    }

    public void setData(byte data) {
        this.data = data;
    }

    public Location getLocation() {
        return new Location(x, y, z);
    }

    @Override
    public String toString() {
        return "CraftBlock{chunk=CraftChunk{x=" + (x >> 4) + "z=" + (z >> 4) + "},x=" + x + ",y=" + y + ",z=" + z
                + ",type=" + type + ",data=" + data + "}";
    }
}
