/* Stand-in for Bukkit's Enchantment: the one the parts put on the staff. See shared/standin.md. */
package org.bukkit.enchantments;

public enum Enchantment {
    OXYGEN
}
