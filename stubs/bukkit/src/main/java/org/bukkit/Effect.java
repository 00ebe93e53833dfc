/* Stand-in for Bukkit's Effect: the effects the parts play. See shared/standin.md. */
package org.bukkit;

public enum Effect {
    MOBSPAWNER_FLAMES, POTION_BREAK, STEP_SOUND
}
