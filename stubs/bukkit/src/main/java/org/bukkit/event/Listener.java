/* Stand-in for Bukkit's Listener. See shared/standin.md. */
package org.bukkit.event;

public interface Listener {
}
