// Stand-in for the Bukkit API (no registry here serves it): a recipe whose ingredients may lie
// anywhere in the grid.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapelessRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private final List<ItemStack> ingredients = new ArrayList<>();
    private String group = "";

    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    public NamespacedKey getKey() { return key; }
    public ItemStack getResult() { return result.clone(); }
    public void setGroup(String group) { this.group = group; }

    public ShapelessRecipe addIngredient(Material ingredient) {
        // No nine-ingredient limit here; Bukkit throws past nine.
        ingredients.add(new ItemStack(ingredient));
        return this;
    }
}
