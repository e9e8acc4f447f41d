package main.java.fr.catilinam.Telecraft;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StrangeBlock {
    Telecraft plugin;

    public StrangeBlock(Telecraft instance) {
        this.plugin = instance;
    }

    /**
     * Names the item a strange block and makes it glow; its memory comes from the rune it is
     * crafted with.
     */
    public void StrangeBlockSetMeta(ItemStack item) {
        // The item must not be AIR, which has no meta.
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.conf.NAME_StrangeBloc));
        // A level-1 enchant plus HIDE_ENCHANTS gives the glow without an enchant line. The memory
        // and coordinates are not touched here.
        meta.addEnchant(Enchantment.DURABILITY, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);
    }
}
