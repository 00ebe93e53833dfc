/* Stand-in for Bukkit's CommandSender: the player or the console. See shared/standin.md. */
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
