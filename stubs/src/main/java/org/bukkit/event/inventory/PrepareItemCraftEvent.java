// Stand-in for the Bukkit API (no registry here serves it): a crafting grid matches a recipe and
// shows its result.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;

public class PrepareItemCraftEvent extends Event {
    private final CraftingInventory inventory;
    private final InventoryView view;

    public PrepareItemCraftEvent(CraftingInventory inventory, InventoryView view) {
        this.inventory = inventory;
        this.view = view;
    }

    public CraftingInventory getInventory() { return inventory; }
    public InventoryView getView() { return view; }
    public Recipe getRecipe() { return inventory.getRecipe(); }
}
