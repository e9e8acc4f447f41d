// Stand-in for the Bukkit API (no registry here serves it): the base potion of a potion item.
package org.bukkit.potion;

import java.io.Serializable;

public final class PotionData implements Serializable {
    private final PotionType type;

    public PotionData(PotionType type) { this.type = type; }

    public PotionType getType() { return type; }
}
