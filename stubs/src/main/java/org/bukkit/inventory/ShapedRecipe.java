// Stand-in for the Bukkit API (no registry here serves it): a recipe with a shape of rows whose
// letters stand for ingredients.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows = {};
    private Map<Character, ItemStack> ingredients = new HashMap<>();
    private String group = "";

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    public NamespacedKey getKey() { return key; }
    public ItemStack getResult() { return result.clone(); }
    public String[] getShape() { return rows.clone(); }
    public Map<Character, ItemStack> getIngredientMap() { return new HashMap<>(ingredients); }
    public void setGroup(String group) { this.group = group; }

    /** A new shape forgets the ingredients set before. */
    public ShapedRecipe shape(String... shape) {
        // No check here on 1 to 3 rows of 1 to 3 letters, which Bukkit makes.
        rows = shape.clone();
        ingredients = new HashMap<>();
        return this;
    }

    /** Only a letter of the shape takes an ingredient. */
    public ShapedRecipe setIngredient(char key, Material ingredient) {
        if (String.join("", rows).indexOf(key) < 0) throw new IllegalArgumentException("Symbol does not appear in the shape: " + key);
        ingredients.put(key, new ItemStack(ingredient));
        return this;
    }
}
