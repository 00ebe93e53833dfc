/* Stand-in for Bukkit's PlayerInventory: 36 slots, one of them held. See shared/standin.md. */
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];
    private int heldSlot;

    /** The stack in the held slot itself, so a change to it changes the held item; air where the slot is empty. */
    public ItemStack getItemInHand() {
        return slots[heldSlot] == null ? new ItemStack(Material.AIR) : slots[heldSlot];
    }

    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }

    /** Puts a copy of the item in the first empty slot. */
    public void addItem(ItemStack item) {
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] == null) {
                slots[slot] = item.clone();
                return;
            }
        }
    }

    /** Takes every stack equal to the item out. */
    public void remove(ItemStack item) {
        for (int slot = 0; slot < slots.length; slot++) {
            if (item.equals(slots[slot])) {
                slots[slot] = null;
            }
        }
    }

    public void removeItem(ItemStack item) {
        remove(item);
    }
}
