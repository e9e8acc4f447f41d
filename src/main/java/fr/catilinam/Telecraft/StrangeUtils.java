package main.java.fr.catilinam.Telecraft;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class StrangeUtils {
    Telecraft plugin;

    public StrangeUtils(Telecraft instance) {
        this.plugin = instance;
    }

    /**
     * The item's memory: 0 fresh rune, 1 wiped rune, 2 rune holding coordinates, 3 strange block,
     * 4 piece of rune, 5 potion rune or strange arrow, 6 death rune, 7 chest rune, 8 voodoo rune;
     * -1 for null, AIR or an item without one.
     */
    public int RuneHaveMemory(ItemStack item) {
        if (item == null || item.getType() == Material.AIR) return -1;
        // Items with a meta but no hasMemory key fall to -1 below.
        Integer memory = item.getItemMeta().getPersistentDataContainer().get(plugin.stMetas.hasMemory, PersistentDataType.INTEGER);
        return memory == null ? -1 : memory;
    }

    /**
     * Copies the holder's coordinates, world and lore onto the target and gives it the memory.
     */
    public ItemStack TransectMetaHolderCords(ItemStack holder, ItemStack target, int memory) {
        ItemMeta holderMeta = holder.getItemMeta();
        ItemMeta targetMeta = target.getItemMeta();
        PersistentDataContainer from = holderMeta.getPersistentDataContainer();
        PersistentDataContainer to = targetMeta.getPersistentDataContainer();
        // The holder must carry X, Y, Z and a world; nothing here checks for them.
        for (NamespacedKey coord : new NamespacedKey[] {plugin.stMetas.coordsX, plugin.stMetas.coordsY, plugin.stMetas.coordsZ}) {
            to.set(coord, PersistentDataType.DOUBLE, from.get(coord, PersistentDataType.DOUBLE));
        }
        to.set(plugin.stMetas.coordworld, PersistentDataType.STRING, from.get(plugin.stMetas.coordworld, PersistentDataType.STRING));
        to.set(plugin.stMetas.hasMemory, PersistentDataType.INTEGER, memory);
        // The target's own lore is replaced whole, e.g. by ["§7Remembers :", "world Spawn"].
        targetMeta.setLore(holderMeta.getLore());
        target.setItemMeta(targetMeta);
        // The target is changed in place; it is returned only for convenience.
        return target;
    }

    /**
     * Read on each call, so a new ATR_ChestRuneSize counts at once, as the full-rune test relies
     * on.
     */
    public int chestMaxSize() {
        return plugin.conf.ATR_ChestRuneSize;
    }

    public String genUUID() {
        // The string is always 36 characters long, which the crafting test checks on runeid.
        return UUID.randomUUID().toString();
    }
}
