/* Stand-in for Factions' PS (package massivecore): the chunk a block lies in. See shared/standin.md. */
package com.massivecraft.massivecore.ps;

import org.bukkit.block.Block;

public final class PS {
    public final int chunkX, chunkZ;

    private PS(int chunkX, int chunkZ) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public static PS valueOf(Block block) {
        return new PS(block.getX() >> 4, block.getZ() >> 4);
    }
}
