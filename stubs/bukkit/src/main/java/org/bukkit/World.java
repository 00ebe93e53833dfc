/* Stand-in for Bukkit's World: a world of air that holds the blocks set in it and the items dropped. See shared/standin.md. */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private final Server server;
    private final Map<String, Block> blocks = new HashMap<>();
    private final Map<String, List<ItemStack>> drops = new HashMap<>();

    public World(Server server) {
        this.server = server;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, place -> new Block(x, y, z));
    }

    public List<ItemStack> getDropsAt(Location location) {
        return drops.getOrDefault(location.toString(), List.of());
    }

    public void playEffect(Location location, Effect effect, Object data) {
        server.print("Effect " + effect + " at " + location + ", data " + data);
    }

    /**
     * The radius is ignored here, whereas Bukkit uses it to limit which players get the effect.
     */
    public void playEffect(Location location, Effect effect, Object data, int radius) {
        playEffect(location, effect, data);
    }

    public void dropItem(Location location, ItemStack item) {
        drops.computeIfAbsent(location.toString(), place -> new ArrayList<>()).add(item.clone());
        server.print("Dropped " + item + " at " + location);
    }
}
