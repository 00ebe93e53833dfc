/* Stand-in for Bukkit's ShapedRecipe: rows of ingredient keys, matched against a 3 x 3 crafting grid. See shared/standin.md. */
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe {
    private final ItemStack result;
    private String[] rows = {};
    private final Map<Character, Material> ingredients = new HashMap<>();

    public ShapedRecipe(ItemStack result) {
        this.result = result.clone();
    }

    public ItemStack getResult() {
        return result.clone();
    }

    public void shape(String... rows) {
        this.rows = rows;
    }

    public void setIngredient(char key, Material ingredient) {
        ingredients.put(key, ingredient);
    }

    /** Whether the nine cells, row by row, hold the shape from the grid's top left corner, air elsewhere. */
    public boolean matches(Material[] grid) {
        for (int cell = 0; cell < 9; cell++) {
            int row = cell / 3, column = cell % 3;
            char key = row < rows.length && column < rows[row].length() ? rows[row].charAt(column) : ' ';
            if (grid[cell] != ingredients.getOrDefault(key, Material.AIR)) {
                return false;
            }
        }
        return true;
    }
}
