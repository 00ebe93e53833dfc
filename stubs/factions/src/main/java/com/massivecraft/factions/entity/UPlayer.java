/* Stand-in for Factions' UPlayer: a player's faction, the wilderness until the player joins one. See shared/standin.md. */
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class UPlayer {
    private static final Map<String, UPlayer> PLAYERS = new HashMap<>();

    private Faction faction = Faction.NONE;

    public static UPlayer get(Player player) {
        return PLAYERS.computeIfAbsent(player.getName(), name -> new UPlayer());
    }

    public Faction getFaction() {
        return faction;
    }

    public void setFaction(Faction faction) {
        this.faction = faction;
    }
}
