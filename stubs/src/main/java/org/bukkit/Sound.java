// Stand-in for the Bukkit API (no registry here serves it): sound kinds.
package org.bukkit;

public enum Sound { BLOCK_ENCHANTMENT_TABLE_USE, BLOCK_CONDUIT_DEACTIVATE, BLOCK_ENDER_CHEST_OPEN }
