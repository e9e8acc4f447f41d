// Stand-in for the Bukkit API (no registry here serves it): enchantments.
package org.bukkit.enchantments;

public enum Enchantment { DURABILITY }
