/* Stand-in for Bukkit's ItemStack: type, amount, durability and a meta that is handed out as a copy. See shared/standin.md. */
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private short durability;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    /** A copy: a change counts only once it is set back with setItemMeta. */
    public ItemMeta getItemMeta() {
        // Air still gets a meta here, whereas Bukkit's getItemMeta gives null for air.
        return meta.clone();
    }

    public void setItemMeta(ItemMeta meta) {
        // Bukkit's setItemMeta returns a boolean and refuses a meta that does not suit the type,
        // whereas this one keeps a copy of any meta.
        this.meta = meta.clone();
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, durability);
        copy.meta = meta.clone();
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack item && type == item.type && amount == item.amount
                && durability == item.durability && meta.equals(item.meta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, meta);
    }

    @Override
    public String toString() {
        return type + " x" + amount + ", durability " + durability + ", " + meta;
    }
}
