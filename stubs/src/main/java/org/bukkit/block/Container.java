// Stand-in for the Bukkit API (no registry here serves it): the state of a container block, which
// holds the block's own inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Container extends BlockState implements InventoryHolder {
    private final Inventory inventory;

    Container(Inventory inventory) { this.inventory = inventory; }

    public Inventory getInventory() { return inventory; }
}
