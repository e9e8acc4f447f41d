/*
 * Starts a server over a plugins folder inside the given directory, takes its first world and
 * first online player, and loads Telecraft from target/classes. Tests drive the plugin through it:
 * commands run as that player, config.yml is edited on disk, recipes are looked up by key and
 * crafts happen by firing the prepare-craft event on a grid, with results read from the message
 * lists of the player and the console.
 */
package main.java.fr.catilinam.Telecraft;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.PluginManager;

/** The stand-in server, with Telecraft loaded from the compiled classes as the example loads its jar. */
class Host {
    final Server server;
    final PluginManager pm;
    final World world;
    final Player player;
    /**
     * Set only by start; editConfig, memory and x read it, so calling them earlier throws a
     * NullPointerException.
     */
    Telecraft plugin;

    Host(File folder) {
        server = new Server(new File(folder, "plugins"));
        pm = server.getPluginManager();
        world = server.getWorlds().get(0);
        player = server.getOnlinePlayers().iterator().next();
    }

    static Host started(File folder) throws Exception {
        return new Host(folder).start();
    }

    /** Enables the other plugins (folders with a plugin.yml) first, as softdepend asks. */
    Host start(File... otherPlugins) throws Exception {
        for (File other : otherPlugins) pm.enablePlugin(pm.loadPlugin(other));
        // The path is relative to the working directory, so tests must run from the project root
        // after compiling.
        plugin = (Telecraft) pm.loadPlugin(new File("target/classes"));
        pm.enablePlugin(plugin);
        return this;
    }

    List<String> console() {
        return server.getConsoleSender().messages;
    }

    static String last(List<String> messages) {
        // Throws IndexOutOfBoundsException on an empty list, so something must have been sent
        // first.
        return messages.get(messages.size() - 1);
    }

    void command(String line) {
        server.dispatchCommand(player, line);
    }

    void editConfig(String from, String to) throws IOException {
        Path config = new File(plugin.getDataFolder(), "config.yml").toPath();
        String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
        // Replaces every occurrence; if from is absent, the file is written back unchanged and
        // nothing reports the miss.
        Files.write(config, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    Recipe recipe(String key) {
        for (Iterator<Recipe> it = server.recipeIterator(); it.hasNext(); ) {
            Recipe recipe = it.next();
            // Any recipe that is neither shaped nor shapeless throws ClassCastException here; keys
            // match as telecraft: plus the given key, and null comes back when none does.
            Object recipeKey = recipe instanceof ShapedRecipe ? ((ShapedRecipe) recipe).getKey() : ((ShapelessRecipe) recipe).getKey();
            if (recipeKey.toString().equals("telecraft:" + key)) return recipe;
        }
        return null;
    }

    /** Shows the server's recipe of that key on a grid, as the server does, and gives the output. */
    ItemStack craft(String key, ItemStack... grid) {
        CraftingInventory inventory = new CraftingInventory(world.getSpawnLocation(), recipe(key), grid);
        // The event is handled before getResult runs, so a null result means a handler gave no
        // output for that grid.
        pm.callEvent(new PrepareItemCraftEvent(inventory, player.openInventory(inventory)));
        return inventory.getResult();
    }

    /** Eight of a material round the centre item. */
    ItemStack craftRound(String key, Material ring, ItemStack centre) {
        ItemStack[] grid = new ItemStack[9];
        for (int slot = 0; slot < 9; slot++) grid[slot] = new ItemStack(ring);
        // Index 4 is the middle of the nine slots, counted row by row.
        grid[4] = centre;
        return craft(key, grid);
    }

    ItemStack freshRune() {
        return craft("strange_rune", new ItemStack(Material.EMERALD), null, null, new ItemStack(Material.ENDER_EYE));
    }

    /** A rune holding the world's spawn (memory 2). */
    ItemStack spawnRune() {
        return craft("spawn_rune", freshRune(), null, null, new ItemStack(Material.COMPASS));
    }

    int memory(ItemStack item) {
        return plugin.stU.RuneHaveMemory(item);
    }

    /**
     * Null when the item has no x coordinate; the boxed Double lets assertEquals compare it with
     * 0.5.
     */
    Double x(ItemStack item) {
        return item.getItemMeta().getPersistentDataContainer().get(plugin.stMetas.coordsX, org.bukkit.persistence.PersistentDataType.DOUBLE);
    }
}
