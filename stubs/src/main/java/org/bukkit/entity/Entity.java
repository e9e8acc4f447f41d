// Stand-in for the Bukkit API (no registry here serves it): something in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final Location location;
    private boolean dead;

    public Entity(Location location) { this.location = location.clone(); }

    /** A copy: changing it does not move the entity. */
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public void remove() { dead = true; }
    public boolean isDead() { return dead; }
}
