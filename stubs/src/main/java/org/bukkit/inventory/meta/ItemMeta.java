// Stand-in for the Bukkit API (no registry here serves it): an item's name, lore, enchantments,
// flags and persistent data. A name never set reads as "".
package org.bukkit.inventory.meta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Serializable, Cloneable {
    private String displayName = "";
    private String localizedName = "";
    private List<String> lore;
    private HashMap<Enchantment, Integer> enchants = new HashMap<>();
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private PersistentDataContainer container = new PersistentDataContainer();

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public String getLocalizedName() { return localizedName; }
    public void setLocalizedName(String name) { localizedName = name; }
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    public void addItemFlags(ItemFlag... itemFlags) { for (ItemFlag flag : itemFlags) flags.add(flag); }
    public PersistentDataContainer getPersistentDataContainer() { return container; }

    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // Any level is kept and true returned; Bukkit returns false for an out-of-range level
        // unless restrictions are ignored.
        enchants.put(enchantment, level);
        return true;
    }

    /** A deep copy; the lore list is only ever replaced, so it is shared. */
    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.enchants = new HashMap<>(enchants);
            copy.flags = flags.clone();
            copy.container = container.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
