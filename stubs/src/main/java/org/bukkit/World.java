// Stand-in for the Bukkit API (no registry here serves it): a world of blocks (air until set) and
// of the entities lying in it. Sounds and particles are not rendered.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }
    /**
     * This is always 0.5, 64, 0.5, whereas Bukkit gives the world's set spawn point.
     */
    public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }

    public List<Entity> getEntities() {
        entities.removeIf(Entity::isDead);
        return new ArrayList<>(entities);
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public Item dropItem(Location location, ItemStack item) {
        Item drop = new Item(location, item);
        entities.add(drop);
        return drop;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {}
    public void spawnParticle(Particle particle, Location location, int count) {}
}
