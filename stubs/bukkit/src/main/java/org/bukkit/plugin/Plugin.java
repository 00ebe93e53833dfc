/* Stand-in for Bukkit's Plugin. See shared/standin.md. */
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
