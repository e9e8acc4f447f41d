// Stand-in for the Bukkit API (no registry here serves it): a crafting recipe.
package org.bukkit.inventory;

public interface Recipe {
    /** A copy of the result. */
    ItemStack getResult();
}
