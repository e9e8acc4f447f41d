/*
 * Checks how rune items lying on blocks are handled, through a Host built in a JUnit temporary
 * folder. Items are dropped onto blocks at y 63, commands are sent, and the assertions read which
 * items died, what runes.yml holds and the last message sent. Later steps restart on the same
 * folder and fire ClearLag's removal event.
 */
package main.java.fr.catilinam.Telecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.minebuilders.clearlag.events.EntityRemoveEvent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RuneBlocksTest {
    /**
     * JUnit makes a fresh folder for each test, and both Hosts in the second test share it, so the
     * second sees the files the first wrote.
     */
    @TempDir
    File dir;

    /** Stands for ClearLag's main class: only its name matters to Telecraft. */
    public static class ClearLag extends JavaPlugin {}

    private static ItemStack strangeBlock(Host host) {
        return host.craftRound("strange_block", Material.OBSIDIAN, host.spawnRune());
    }

    /** Drops the item at the top centre of the block at x, 63, 0, after making that block the material. */
    private static Item dropOn(Host host, int x, Material block, ItemStack item) {
        host.world.getBlockAt(x, 63, 0).setType(block);
        // With floor rounding, x + 0.5, 64, 0.5 falls in block x,64,0, just above the set block;
        // for x 1 that is 1.5, 64, 0.5, the centre of its top.
        return host.world.dropItem(new Location(host.world, x + 0.5, 64, 0.5), item);
    }

    private static YamlConfiguration runes(Host host) {
        // Read from disk on each call, so every assertion sees runes.yml as last saved.
        return YamlConfiguration.loadConfiguration(new File(host.plugin.getDataFolder(), "runes.yml"));
    }

    @Test
    void runescleanRemovesRunesOffObsidian() throws Exception {
        Host host = Host.started(dir);
        Item kept = dropOn(host, 1, Material.OBSIDIAN, strangeBlock(host));
        Item stray = dropOn(host, 3, Material.STONE, strangeBlock(host));
        Item dirt = dropOn(host, 5, Material.STONE, new ItemStack(Material.DIRT));
        // off the block's centre, in the lower half of its x and z, still on it
        host.world.getBlockAt(7, 63, 0).setType(Material.OBSIDIAN);
        Item offCentre = host.world.dropItem(new Location(host.world, 7.2, 64, 0.2), strangeBlock(host));

        // The player's hasPermission returns its op flag here, so this run has no permission and
        // must leave the stray item alone.
        host.player.setOp(false);
        host.command("runesclean");
        assertFalse(stray.isDead());
        host.player.setOp(true);

        host.command("runesclean");
        // One removal counts only the stray: kept and offCentre lie over obsidian, and dirt is no
        // rune.
        assertEquals("1 \u00A76strange blocks removed", Host.last(host.player.messages));
        assertTrue(stray.isDead());
        assertFalse(kept.isDead());
        assertFalse(dirt.isDead());
        // The path splits at its dot into the section "world" and the key "1,63,0", the obsidian
        // under kept.
        assertTrue(runes(host).isSet("world.1,63,0"));
        // Its point 7.2, 0.2 floors to column 7, 0, right over the obsidian at 7,63,0, so it
        // counts as on the block.
        assertFalse(offCentre.isDead());
        assertTrue(runes(host).isSet("world.7,63,0"));

        host.server.dispatchCommand(host.server.getConsoleSender(), "runesclean");
        assertEquals("It's a ingame command only !", Host.last(host.console()));
    }

    @Test
    void listedRuneBlocksGetTheirRuneBackAndLeaveWhenNoLongerObsidian() throws Exception {
        Host first = Host.started(dir);
        dropOn(first, 1, Material.OBSIDIAN, strangeBlock(first));
        first.command("runesclean");

        Host second = new Host(dir);
        second.world.getBlockAt(1, 63, 0).setType(Material.OBSIDIAN);
        second.start();
        List<Entity> back = second.world.getEntities();
        assertEquals(1, back.size());
        assertEquals(3, second.memory(((Item) back.get(0)).getItemStack()));
        assertEquals(0.5, second.x(((Item) back.get(0)).getItemStack()));
        assertEquals(1.5, back.get(0).getLocation().getX());

        second.world.getBlockAt(1, 63, 0).setType(Material.STONE);
        second.command("runesclean");
        // Expects the "world" section to stay once emptied; otherwise getConfigurationSection
        // gives null and this line throws.
        assertNull(runes(second).getConfigurationSection("world").getString("1,63,0"));
    }

    @Test
    void clearLagLeavesRunesOnTheGround() throws Exception {
        File clearLag = new File(dir, "ClearLag");
        clearLag.mkdirs();
        // Names the nested ClearLag class as main, so the folder given to start declares a plugin
        // called ClearLag.
        Files.write(new File(clearLag, "plugin.yml").toPath(),
                ("name: ClearLag\nmain: " + ClearLag.class.getName() + "\n").getBytes(StandardCharsets.UTF_8));
        Host host = new Host(dir).start(clearLag);
        Item rune = host.world.dropItem(host.world.getSpawnLocation(), strangeBlock(host));
        Item dirt = host.world.dropItem(host.world.getSpawnLocation(), new ItemStack(Material.DIRT));
        // Copied into an ArrayList because a listener removes kept entities from the event's list,
        // which a plain Arrays.asList list cannot do.
        List<Entity> removed = new ArrayList<>(Arrays.asList(rune, dirt));
        host.pm.callEvent(new EntityRemoveEvent(removed));
        assertEquals(Arrays.asList(dirt), removed);

        Host plain = Host.started(new File(dir, "plain"));
        removed = new ArrayList<>(Arrays.asList(rune, dirt));
        plain.pm.callEvent(new EntityRemoveEvent(removed));
        assertEquals(2, removed.size());
    }
}
