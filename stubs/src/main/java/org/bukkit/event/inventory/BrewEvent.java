// Stand-in for the Bukkit API (no registry here serves it): a brewing stand finishes brewing.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.BrewerInventory;

public class BrewEvent extends Event {
    private final BrewerInventory contents;

    public BrewEvent(BrewerInventory contents) { this.contents = contents; }

    public BrewerInventory getContents() { return contents; }
}
