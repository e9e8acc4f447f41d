/*
 * Handles /runesclean for players with telecraft.admin.clean: deletes dropped item entities in the
 * sender's current world whose stack has memory type 3 and that do not rest on obsidian, then
 * calls CheckRunesBlocs for every world and reports how many were removed. Console senders get an
 * in-game-only message, and players lacking the permission get no reply. The command always
 * returns true, so Bukkit never shows its usage text.
 */
package main.java.fr.catilinam.Telecraft;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandsClean implements CommandExecutor {
    Telecraft plugin;
    public CommandsClean(Telecraft instance){
        plugin = instance;
    }
    public final boolean onCommand(CommandSender sender,Command cmd,String label,String[] args)
    {
        String cmdName = cmd.getName().toLowerCase();

        if (cmdName.equals("runesclean"))
        {

            // Counts removed items for the final message; it stays 0 when nothing matches.
            Integer count = 0;
            if (sender instanceof Player)
            {
                // Get player
                Player p = (Player)sender;
                if(p.hasPermission("telecraft.admin.clean"))
                {
                        // Only the sender's world is scanned, although the backup check below runs
                        // for all worlds.
                        World world = p.getWorld();
                        // Loop for every entity
                        for (Entity choses : world.getEntities()) {
                            // If it's an entity and a Item
                            if (choses instanceof Item) {
                                // Get the item
                                Item item = (Item) choses;
                                // Get the itemstack
                                ItemStack itemstack = item.getItemStack();
                                // Check the rune memory type
                                if (plugin.stU.RuneHaveMemory(itemstack) == 3) {
                                    // Test if the item is on Obsidian
                                    Location itemloc = item.getLocation();
                                    // Moves the position one block down. Example: an item at y
                                    // 64.2 becomes 63.2, and getBlockAt uses block coordinates, so
                                    // block y 63 is tested.
                                    itemloc.setY(itemloc.getY() - 1);
                                    Block blocfind = world.getBlockAt(itemloc);
                                    // If the bloc under item is not an Obsidian
                                    if (blocfind.getType() != Material.OBSIDIAN) {
                                        ++count;
                                        // Items on obsidian are kept; every other matching item is
                                        // removed and counted.
                                        item.remove();
                                    }
                                }
                            }
                        }
                        // Update backup
                    for (World wld: plugin.getServer().getWorlds())
                        plugin.backupRunes.CheckRunesBlocs(wld.getName());
                        // The count is prefixed to the configured message, with & colour codes
                        // converted.
                        p.sendMessage(ChatColor.translateAlternateColorCodes
                                ('&',count+" "+plugin.conf.MSG_Removedrunes));
                }
            } else {
                sender.sendMessage("It's a ingame command only !");
            }
        }
        // Returns true for every command name and sender.
        return true;
    }
}
