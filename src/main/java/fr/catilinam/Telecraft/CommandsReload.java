/*
 * Handles /runesreload for any sender: reloads the config file, then runs reloadRecipes,
 * initConfig and registerRecipes in that order. An IllegalAccessException from any of them is
 * printed, the remaining steps are skipped, and the success message is sent anyway.
 */
package main.java.fr.catilinam.Telecraft;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandsReload implements CommandExecutor {
    Telecraft plugin;

    public CommandsReload(Telecraft instance)
    {
        plugin = instance;
    }

    public final boolean onCommand(CommandSender sender,Command cmd,String label,String[] args)
    {
        String cmdName = cmd.getName().toLowerCase();
        if(cmdName.equals("runesreload"))
        {
            // Runs before the try block, so the config file is reloaded even when a later step
            // throws.
            plugin.reloadConfig();
            try {
                plugin.stRecipes.reloadRecipes(sender);
                plugin.conf.initConfig();
                plugin.stRecipes.registerRecipes();
            } catch (IllegalAccessException e) {
                // The stack trace goes to standard error; the sender still gets the success
                // message.
                e.printStackTrace();
            }
            sender.sendMessage(ChatColor.GREEN+"[TeleCraft] "+ChatColor.WHITE+"Configuration reloaded");
        }
        return true;
    }
}
