// Stand-in for the Bukkit API (no registry here serves it): what a player's click did.
package org.bukkit.event.block;

public enum Action { LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK }
