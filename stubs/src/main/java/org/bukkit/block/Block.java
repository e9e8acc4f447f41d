// Stand-in for the Bukkit API (no registry here serves it): a block of a world; containers keep
// their inventory in the block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private Inventory inventory;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() { return type; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public Location getLocation() { return new Location(world, x, y, z); }

    public void setType(Material type) {
        this.type = type;
        switch (type) {
            case CHEST:
            case SHULKER_BOX:
                inventory = new Inventory(27, type.name());
                break;
            case FURNACE:
            case BLAST_FURNACE:
            case SMOKER:
                inventory = new Inventory(3, type.name());
                break;
            default:
                inventory = null;
        }
    }

    /**
     * Container blocks give only a plain Container, never a Chest or Furnace state as in Bukkit,
     * so checks for those types fail.
     */
    public BlockState getState() {
        if (inventory != null) return new Container(inventory);
        return type == Material.ENDER_CHEST ? new EnderChest() : new BlockState();
    }
}
