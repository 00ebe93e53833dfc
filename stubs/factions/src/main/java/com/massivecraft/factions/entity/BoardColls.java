/* Stand-in for Factions' BoardColls: which faction holds each chunk; unclaimed land is the wilderness. See shared/standin.md. */
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;

public class BoardColls {
    private static final BoardColls BOARD = new BoardColls();

    private final Map<String, Faction> land = new HashMap<>();

    public static BoardColls get() {
        return BOARD;
    }

    public Faction getFactionAt(com.massivecraft.mcore.ps.PS ps) {
        return getFactionAt(ps.chunkX, ps.chunkZ);
    }

    public Faction getFactionAt(com.massivecraft.massivecore.ps.PS ps) {
        return getFactionAt(ps.chunkX, ps.chunkZ);
    }

    /**
     * Chunks are keyed without a world, so all worlds share one board, unlike Factions' board per
     * world.
     */
    private Faction getFactionAt(int chunkX, int chunkZ) {
        return land.getOrDefault(chunkX + "," + chunkZ, Faction.NONE);
    }

    public void setFactionAt(int chunkX, int chunkZ, Faction faction) {
        land.put(chunkX + "," + chunkZ, faction);
    }
}
