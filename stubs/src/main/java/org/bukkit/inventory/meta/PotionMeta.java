// Stand-in for the Bukkit API (no registry here serves it): the meta of potions and tipped arrows.
package org.bukkit.inventory.meta;

import org.bukkit.Color;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;

public class PotionMeta extends ItemMeta {
    private PotionData base = new PotionData(PotionType.UNCRAFTABLE);
    private Color color;

    public PotionData getBasePotionData() { return base; }
    public void setBasePotionData(PotionData data) { base = data; }
    public void setColor(Color color) { this.color = color; }

    @Override
    public PotionMeta clone() { return (PotionMeta) super.clone(); }
}
