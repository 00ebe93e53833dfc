/* Stand-in for Factions' Faction: one object per name; "Wilderness" is the faction of no one. See shared/standin.md. */
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;

public class Faction {
    private static final Map<String, Faction> FACTIONS = new HashMap<>();
    public static final Faction NONE = get("Wilderness");

    private final String name;

    private Faction(String name) {
        this.name = name;
    }

    /** The faction of that name, created on first use. */
    public static Faction get(String name) {
        return FACTIONS.computeIfAbsent(name, Faction::new);
    }

    public String getName() {
        return name;
    }

    public boolean isNone() {
        return this == NONE;
    }
}
