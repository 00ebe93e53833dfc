/* Stand-in for Bukkit's Location: a block's place in the stand-in server's one world. See shared/standin.md. */
package org.bukkit;

public class Location {
    private final int x, y, z;

    public Location(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
