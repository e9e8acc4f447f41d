// Stand-in for ClearLag's event (no registry here serves ClearLag): the entities ClearLag is about
// to remove; a listener keeps one by removing it from the list.
package me.minebuilders.clearlag.events;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityRemoveEvent extends Event {
    private final List<Entity> entities;

    public EntityRemoveEvent(List<Entity> entities) { this.entities = entities; }

    public List<Entity> getEntityList() { return entities; }
}
