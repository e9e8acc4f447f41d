// Stand-in for the Minecraft server's start (the server itself is not rebuilt here): the example
// that loads the plugin jar named on the command line, enables it on a server with a world and
// one player who has every permission, runs each line typed on standard input as that player's
// command and prints what the player and the console are sent; at the end of input it disables
// the plugin and exits.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Main {
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        Plugin plugin = server.getPluginManager().loadPlugin(new File(args[0]));
        server.getPluginManager().enablePlugin(plugin);
        Player player = server.getOnlinePlayers().iterator().next();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            String command = line.trim().replaceFirst("^/", "");
            if (!command.isEmpty() && !server.dispatchCommand(player, command)) player.sendMessage("Unknown command: " + command);
        }
        server.getPluginManager().disablePlugin(plugin);
        System.exit(0);
    }
}
