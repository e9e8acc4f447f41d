// Stand-in for the Bukkit API (no registry here serves it): base potion kinds.
package org.bukkit.potion;

public enum PotionType { UNCRAFTABLE, WATER, MUNDANE, AWKWARD, INVISIBILITY }
