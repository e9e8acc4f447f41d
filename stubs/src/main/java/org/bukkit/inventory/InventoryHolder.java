// Stand-in for the Bukkit API (no registry here serves it): something that holds an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
