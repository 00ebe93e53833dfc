/* Stand-in for Bukkit's static entry point: hands calls on to the running stand-in server. See shared/standin.md. */
package org.bukkit;

import org.bukkit.inventory.ShapedRecipe;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static void addRecipe(ShapedRecipe recipe) {
        server.addRecipe(recipe);
    }
}
