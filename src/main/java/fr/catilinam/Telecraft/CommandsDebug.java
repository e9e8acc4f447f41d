/*
 * Answers the runesdebug command by flipping the debug flag in plugin.conf and telling the sender
 * whether debug is now on or off.
 */
package main.java.fr.catilinam.Telecraft;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandsDebug implements CommandExecutor {
    Telecraft plugin;

    public CommandsDebug(Telecraft instance)
    {
        plugin = instance;
    }

    public final boolean onCommand(CommandSender sender,Command cmd,String label,String[] args)
    {
        String cmdName = cmd.getName().toLowerCase();
        if(cmdName.equals("runesdebug"))
        {
            // Only the value in memory changes; config.yml keeps its StDebug until the next reload.
            plugin.conf.StDebug = !plugin.conf.StDebug;
            sender.sendMessage(ChatColor.GREEN+"[TeleCraft] "+ChatColor.WHITE+"Debug "+(plugin.conf.StDebug ? "enabled" : "disabled"));
        }
        // Returning true for any command name keeps Bukkit from printing the command's usage text,
        // even when nothing was done.
        return true;
    }
}
