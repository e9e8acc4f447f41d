// Stand-in for the Bukkit API (no registry here serves it): what an item's tooltip hides.
package org.bukkit.inventory;

public enum ItemFlag { HIDE_ENCHANTS, HIDE_POTION_EFFECTS }
