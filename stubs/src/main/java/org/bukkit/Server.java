// Stand-in for the Bukkit API (no registry here serves it): the server, with one world ("world")
// and one player ("Steve") who has every permission.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Server {
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager;
    private final List<World> worlds = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();
    private final List<Recipe> recipes = new ArrayList<>();
    private final BukkitScheduler scheduler = new BukkitScheduler() {
        // Runs the task at once on the calling thread, unlike Bukkit, which queues it for a later
        // server tick.
        public BukkitTask runTask(Plugin plugin, Runnable task) {
            task.run();
            return new BukkitTask() {};
        }

        public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
            new Thread(task).start();
            return new BukkitTask() {};
        }
    };

    /** Plugins get their data folders in pluginsFolder. */
    public Server(File pluginsFolder) {
        pluginManager = new PluginManager(pluginsFolder);
        World world = new World("world");
        worlds.add(world);
        players.add(new Player("Steve", world.getSpawnLocation()));
        Bukkit.server = this;
    }

    public ConsoleCommandSender getConsoleSender() { return console; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public List<World> getWorlds() { return worlds; }
    public Collection<? extends Player> getOnlinePlayers() { return players; }
    public String getName() { return "Bukkit stand-in"; }
    public String getVersion() { return "1.16.5"; }
    public boolean getOnlineMode() { return true; }

    public World getWorld(String name) {
        for (World world : worlds) if (world.getName().equals(name)) return world;
        return null;
    }

    public boolean addRecipe(Recipe recipe) { return recipes.add(recipe); }
    public Iterator<Recipe> recipeIterator() { return recipes.iterator(); }

    public List<Recipe> getRecipesFor(ItemStack result) {
        return recipes.stream().filter(r -> r.getResult().getType() == result.getType()).collect(Collectors.toList());
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) { return new Inventory(size, title); }

    /** The command of that name declared in a loaded plugin's plugin.yml, or null. */
    public PluginCommand getPluginCommand(String name) {
        for (Plugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = ((JavaPlugin) plugin).getCommand(name);
            if (command != null) return command;
        }
        return null;
    }

    /** Runs "name arg..." through the executor of the command; false for an unknown one. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = getPluginCommand(words[0].toLowerCase());
        // Hands back the executor's result as is, unlike Bukkit, which first tests the command's
        // permission and sends the usage message when the executor returns false.
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
