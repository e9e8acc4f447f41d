// Stand-in for the Bukkit API (no registry here serves it): the state of an ender chest block.
package org.bukkit.block;

public class EnderChest extends BlockState {}
