// Stand-in for the Bukkit API (no registry here serves it): a crafting grid at a place, its
// matched recipe and its result slot.
package org.bukkit.inventory;

import org.bukkit.Location;
import org.bukkit.Material;

public class CraftingInventory extends Inventory {
    private final Location location;
    private final Recipe recipe;

    /** The result slot starts with the recipe's result; matrix fills the grid from its first slot. */
    public CraftingInventory(Location location, Recipe recipe, ItemStack... matrix) {
        super(10, "Crafting");
        this.location = location;
        this.recipe = recipe;
        items[0] = recipe.getResult();
        System.arraycopy(matrix, 0, items, 1, matrix.length);
    }

    public Location getLocation() { return location; }
    public Recipe getRecipe() { return recipe; }
    public void setResult(ItemStack result) { items[0] = result; }

    /** The result slot's own stack, null when empty. */
    public ItemStack getResult() { return items[0] == null || items[0].getType() == Material.AIR ? null : items[0]; }

    /** The result, then the grid; empty slots are AIR stacks. */
    @Override
    public ItemStack[] getContents() {
        ItemStack[] contents = super.getContents();
        for (int slot = 0; slot < contents.length; slot++) if (contents[slot] == null) contents[slot] = new ItemStack(Material.AIR);
        return contents;
    }
}
