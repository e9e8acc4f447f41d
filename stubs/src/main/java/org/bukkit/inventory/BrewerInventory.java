// Stand-in for the Bukkit API (no registry here serves it): a brewing stand: slots 0 to 2 hold
// the bottles, slot 3 the ingredient.
package org.bukkit.inventory;

import java.util.Arrays;

public class BrewerInventory extends Inventory {
    public BrewerInventory() { super(5, "Brewing Stand"); }

    public ItemStack getIngredient() { return items[3]; }
    public ItemStack[] getStorageContents() { return Arrays.copyOf(items, 3); }
}
