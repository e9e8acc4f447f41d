/*
 * Drives a chest rune through right-clicks on blocks in the Host world and checks what moves
 * between the containers and the rune, the count at the end of its name and the chat replies. Each
 * test first runs start, which crafts a chest rune into hotbar slot 0; block, click and rune all
 * read the host field it sets.
 */
package main.java.fr.catilinam.Telecraft;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChestRuneTest {
    @TempDir
    File dir;

    private Host host;

    private Host start() throws Exception {
        host = Host.started(dir);
        host.player.getInventory().setItem(0, host.craft("chest_rune", host.freshRune(), null, null, new ItemStack(Material.CHEST)));
        return host;
    }

    private Block block(int x, Material type) {
        Block block = host.world.getBlockAt(x, 64, 0);
        block.setType(type);
        return block;
    }

    private static Inventory inventory(Block block) {
        return ((InventoryHolder) block.getState()).getInventory();
    }

    /**
     * A sneaking click goes to FillChestContent and a plain one to storeChestContent, through the
     * listeners registered with the plugin manager.
     */
    private void click(Block block, boolean sneaking) {
        host.player.setSneaking(sneaking);
        host.pm.callEvent(new PlayerInteractEvent(host.player, Action.RIGHT_CLICK_BLOCK, block));
    }

    private ItemStack rune() {
        return host.player.getInventory().getItem(0);
    }

    @Test
    void chestRuneStoresOpensAndPoursBack() throws Exception {
        start();
        Block chest = block(1, Material.CHEST);
        inventory(chest).setItem(0, new ItemStack(Material.OAK_LOG, 16));
        inventory(chest).setItem(1, new ItemStack(Material.SHULKER_BOX));
        inventory(chest).setItem(2, new ItemStack(Material.DIRT, 5));
        inventory(chest).setItem(5, new ItemStack(Material.STONE, 3));
        // Three plain stacks sit in slots 0, 2 and 5 beside a shulker box in slot 1; the store
        // leaves the box behind, so 3 of the default 27 slots fill.
        click(chest, false);
        assertEquals("3 \u00A7dstacks stored in the rune", Host.last(host.player.messages));
        assertTrue(rune().getItemMeta().getDisplayName().endsWith("3/27"));
        assertEquals(Arrays.asList("- 16 oak log", "- 5 dirt", "- 3 stone"), rune().getItemMeta().getLore());
        assertEquals(Material.SHULKER_BOX, inventory(chest).getItem(1).getType());
        assertEquals(1, Arrays.stream(inventory(chest).getContents()).filter(stack -> stack != null).count());

        // Stone holds no inventory, so the sneaking click opens the rune's own screen; taking the
        // logs out and closing it runs RunChestInv, which writes back the two stacks left.
        click(block(2, Material.STONE), true);
        Inventory screen = host.player.getOpenInventory().getTopInventory();
        assertEquals(Material.OAK_LOG, screen.getItem(0).getType());
        screen.setItem(0, null);
        host.player.closeInventory();
        assertTrue(rune().getItemMeta().getDisplayName().endsWith("2/27"));

        Block empty = block(3, Material.CHEST);
        // The remaining dirt and stone land in the empty chest from its first slot on.
        click(empty, true);
        assertEquals("2 \u00A7dstacks poured out of the rune", Host.last(host.player.messages));
        assertEquals(Material.DIRT, inventory(empty).getItem(0).getType());
        assertEquals(Material.STONE, inventory(empty).getItem(1).getType());
        assertTrue(rune().getItemMeta().getDisplayName().endsWith("0/27"));
    }

    @Test
    void chestRuneRules() throws Exception {
        start();
        // typed containers are never filled
        Block chest = block(1, Material.CHEST);
        inventory(chest).setItem(0, new ItemStack(Material.DIRT));
        click(chest, false);
        Block furnace = block(2, Material.FURNACE);
        // The rune now holds the dirt, yet the furnace's three slots stay empty after the pour.
        click(furnace, true);
        assertArrayEquals(new ItemStack[3], inventory(furnace).getContents());

        // the ender chest block reaches the player's own ender chest
        host.player.getEnderChest().setItem(4, new ItemStack(Material.OAK_LOG));
        // The ender chest block is read through the clicking player, so slot 4 of their ender
        // chest empties and the count goes from 1 to 2.
        click(block(3, Material.ENDER_CHEST), false);
        assertNull(host.player.getEnderChest().getItem(4));
        assertTrue(rune().getItemMeta().getDisplayName().endsWith("2/27"));

        // nothing moves without the permission, or with chest runes disabled
        inventory(chest).setItem(0, new ItemStack(Material.DIRT));
        host.player.setOp(false);
        click(chest, false);
        host.player.setOp(true);
        host.plugin.conf.ATR_EnableChestRune = false;
        click(chest, false);
        // One check covers both refused clicks, since the dirt would have left on either.
        assertEquals(Material.DIRT, inventory(chest).getItem(0).getType());
        host.plugin.conf.ATR_EnableChestRune = true;

        // a full rune stores nothing more
        host.plugin.conf.ATR_ChestRuneSize = 2;
        // Two stacks are already stored, so at size 2 the third is refused and stays in the chest.
        click(chest, false);
        assertEquals("\u00A7cThe rune is full", Host.last(host.player.messages));
        assertEquals(Material.DIRT, inventory(chest).getItem(0).getType());
    }

    @Test
    void aStackOfChestRunesGivesOneRuneTheContents() throws Exception {
        start();
        // Storing from a stack of two splits one rune off: slot 0 keeps a single rune still named
        // plainly, and the filled rune, reading 1/27, goes to slot 1.
        rune().setAmount(2);
        Block chest = block(1, Material.CHEST);
        inventory(chest).setItem(0, new ItemStack(Material.DIRT));
        click(chest, false);
        assertEquals(1, rune().getAmount());
        assertTrue(rune().getItemMeta().getDisplayName().endsWith("\u00A75Chest Rune"));
        assertTrue(host.player.getInventory().getItem(1).getItemMeta().getDisplayName().endsWith("1/27"));
    }
}
