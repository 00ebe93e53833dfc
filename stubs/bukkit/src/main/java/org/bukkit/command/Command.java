/* Stand-in for Bukkit's Command: the plugin.yml name of the command typed. See shared/standin.md. */
package org.bukkit.command;

public class Command {
    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
