// Stand-in for the Bukkit API (no registry here serves it): a player's inventory; slot 0 is the
// main hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    public PlayerInventory() { super(36, "Inventory"); }

    public ItemStack getItemInMainHand() { return items[0] != null ? items[0] : new ItemStack(Material.AIR); }
}
