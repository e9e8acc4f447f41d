// Stand-in for the Bukkit API (no registry here serves it): the state of a block.
package org.bukkit.block;

public class BlockState {}
