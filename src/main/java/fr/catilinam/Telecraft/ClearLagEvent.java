/*
 * Listens for ClearLag's entity removal event and takes dropped item entities whose stack has
 * memory type 3 out of the event's entity list, so they are not among the entities it removes.
 */
package main.java.fr.catilinam.Telecraft;

import java.util.Iterator;

import me.minebuilders.clearlag.events.EntityRemoveEvent;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ClearLagEvent implements Listener {
    Telecraft plugin;

    public ClearLagEvent(Telecraft instance) {
        plugin = instance;
    }

    @EventHandler
    public void onEntityRemove(EntityRemoveEvent e)
    {
        Iterator<Entity> it = e.getEntityList().iterator();
        while(it.hasNext()) {
            Entity entity = it.next();
            if(entity instanceof Item)
            {
                Item item = (Item) entity;
                if(plugin.stU.RuneHaveMemory(item.getItemStack()) == 3)
                {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // looping over the same list.
                    it.remove();
                }
            }
        }
    }
}
