package main.java.fr.catilinam.Telecraft;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class StrangeRune {
    Telecraft plugin;

    public StrangeRune(Telecraft instance) {
        this.plugin = instance;
    }

    /**
     * Makes the item a glowing strange rune. true gives a fresh rune (memory 0); false a wiped rune
     * (memory 1), localized as "ForgetRune", which the crafting handler reads as the wipe recipe.
     */
    public void StrangeRuneSetMeta(ItemStack item, boolean fresh) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.conf.NAME_StrangeRune));
        meta.addEnchant(Enchantment.DURABILITY, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        PersistentDataContainer container = meta.getPersistentDataContainer();
        // Set to 1 on both fresh and wiped runes. Only hasMemory tells them apart.
        container.set(plugin.stMetas.isStrangeRune, PersistentDataType.INTEGER, 1);
        // 0 and 1 follow the memory table in RuneHaveMemory.
        container.set(plugin.stMetas.hasMemory, PersistentDataType.INTEGER, fresh ? 0 : 1);
        if (!fresh) {
            // Only wiped runes get this name. Fresh runes keep whatever localized name the item
            // already had.
            meta.setLocalizedName("ForgetRune");
        }
        item.setItemMeta(meta);
    }
}
