/* Stand-in for Bukkit's GameMode. See shared/standin.md. */
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE
}
