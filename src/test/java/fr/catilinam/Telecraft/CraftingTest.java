/*
 * Crafts each rune through Host.craft on the server's own recipes, then checks the memory number
 * RuneHaveMemory reads, the copied coordinates and the lore of each result; a spawn rune's x is
 * 0.5, so 0.5 on a later item shows the coordinates were carried over. A second test checks
 * refusals and a third brews potion runes and crafts a strange arrow.
 */
package main.java.fr.catilinam.Telecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CraftingTest {
    @TempDir
    File dir;

    @Test
    void runesAreCraftedFromTheServersRecipes() throws Exception {
        Host host = Host.started(dir);
        ItemStack fresh = host.freshRune();
        assertEquals(0, host.memory(fresh));
        ItemStack spawn = host.spawnRune();
        assertEquals(2, host.memory(spawn));
        assertEquals(0.5, host.x(spawn));
        assertEquals(Arrays.asList("\u00A77Remembers :", "world Spawn"), spawn.getItemMeta().getLore());

        // The strange block gets memory 3 with the rune's coordinates and lore, and getCustomItem
        // maps its display name back to obsidian.
        ItemStack block = host.craftRound("strange_block", Material.OBSIDIAN, spawn);
        assertEquals(3, host.memory(block));
        assertEquals(0.5, host.x(block));
        assertEquals(spawn.getItemMeta().getLore(), block.getItemMeta().getLore());
        assertEquals(Material.OBSIDIAN, host.plugin.stRecipes.getCustomItem(block.getItemMeta().getDisplayName()).getType());

        ItemMeta chest = host.craft("chest_rune", host.freshRune(), null, null, new ItemStack(Material.CHEST)).getItemMeta();
        assertEquals(7, chest.getPersistentDataContainer().get(host.plugin.stMetas.hasMemory, PersistentDataType.INTEGER));
        // A new chest rune holds 27 empty slots from the default size, shows 0/27 on its second
        // lore line and gets a 36-character id, the length of a UUID string.
        assertEquals(27, chest.getPersistentDataContainer().get(host.plugin.stMetas.storedInventory, new PersistentChestContainer()).length);
        assertEquals("\u00A7d0/27", chest.getLore().get(1));
        assertEquals(36, chest.getPersistentDataContainer().get(host.plugin.stMetas.runeid, PersistentDataType.STRING).length());

        assertEquals(6, host.memory(host.craft("death_rune", host.freshRune(), null, null, new ItemStack(Material.BONE))));
        ItemMeta voodoo = host.craft("voodoo_rune", host.freshRune(), null, null, new ItemStack(Material.TOTEM_OF_UNDYING)).getItemMeta();
        assertEquals(8, voodoo.getPersistentDataContainer().get(host.plugin.stMetas.hasMemory, PersistentDataType.INTEGER));
        // The voodoo rune stores the crafting player's UUID as text under linked.
        assertEquals(host.player.getUniqueId().toString(), voodoo.getPersistentDataContainer().get(host.plugin.stMetas.linked, PersistentDataType.STRING));

        // Cutting one spawn rune gives nine pieces, each keeping the coordinates with memory 4.
        ItemStack pieces = host.craft("piece_of_rune", spawn);
        assertEquals(4, host.memory(pieces));
        assertEquals(9, pieces.getAmount());
        assertEquals(0.5, host.x(pieces));
    }

    @Test
    void craftingRules() throws Exception {
        Host host = Host.started(dir);
        // two plain emeralds match the copy recipe but give nothing
        assertNull(host.craft("strange_rune_copy", new ItemStack(Material.EMERALD), new ItemStack(Material.EMERALD)));
        // a memory rune and a clean rune: two runes with the memory
        ItemStack copies = host.craft("strange_rune_copy", host.spawnRune(), host.freshRune());
        assertEquals(2, copies.getAmount());
        assertEquals(2, host.memory(copies));
        assertEquals(0.5, host.x(copies));
        // the wipe recipe needs a rune with a memory
        ItemStack wiped = host.craftRound("strange_rune_forget", Material.SOUL_SAND, host.spawnRune());
        assertEquals(1, host.memory(wiped));
        assertEquals("ForgetRune", wiped.getItemMeta().getLocalizedName());
        // A plain emerald in the centre matches the wipe recipe's grid but gives no result.
        assertNull(host.craftRound("strange_rune_forget", Material.SOUL_SAND, new ItemStack(Material.EMERALD)));
        // a strange block needs a rune holding coordinates
        assertNull(host.craftRound("strange_block", Material.OBSIDIAN, host.freshRune()));

        // The spawn rune is made while still op, so the later block craft fails on permission
        // alone; clearing the messages first shows a refusal sends exactly one message.
        ItemStack spawn = host.spawnRune();
        host.player.setOp(false);
        assertNull(host.freshRune());
        assertEquals("\u00A7cYou do not have the permission to craft this", Host.last(host.player.messages));
        host.player.messages.clear();
        assertNull(host.craftRound("strange_block", Material.OBSIDIAN, spawn));
        assertEquals(1, host.player.messages.size());
    }

    @Test
    void brewingTurnsAwkwardPotionsIntoPotionRunes() throws Exception {
        Host host = Host.started(dir);
        BrewerInventory stand = new BrewerInventory();
        // The awkward potion in slot 0 and the water bottle in slot 1 brew with pieces of rune in
        // slot 3; only the awkward one becomes a potion rune carrying the pieces' coordinates, and
        // the water gets no memory.
        stand.setItem(0, potion(PotionType.AWKWARD));
        stand.setItem(1, potion(PotionType.WATER));
        stand.setItem(3, host.craft("piece_of_rune", host.spawnRune()));
        host.pm.callEvent(new BrewEvent(stand));
        ItemStack rune = stand.getItem(0);
        assertEquals(5, host.memory(rune));
        assertEquals(0.5, host.x(rune));
        assertEquals("\u00A75Potion Rune", rune.getItemMeta().getDisplayName());
        assertEquals(-1, host.memory(stand.getItem(1)));

        ItemStack[] arrows = new ItemStack[9];
        Arrays.fill(arrows, new ItemStack(Material.ARROW));
        // A clone of the potion rune sits in the centre of eight arrows, giving a tipped arrow
        // that keeps memory 5 and the coordinates.
        arrows[4] = rune.clone();
        ItemStack arrow = host.craft("strange_arrow", arrows);
        assertEquals(Material.TIPPED_ARROW, arrow.getType());
        assertEquals(5, host.memory(arrow));
        assertEquals(0.5, host.x(arrow));

        // Gunpowder and then dragon breath turn the potion rune in slot 0 into a splash and then a
        // lingering rune, renamed each time, and the coordinates survive both brews.
        stand.setItem(3, new ItemStack(Material.GUNPOWDER));
        host.pm.callEvent(new BrewEvent(stand));
        assertEquals(Material.SPLASH_POTION, rune.getType());
        assertEquals("\u00A75Splash Potion Rune", rune.getItemMeta().getDisplayName());
        stand.setItem(3, new ItemStack(Material.DRAGON_BREATH));
        host.pm.callEvent(new BrewEvent(stand));
        assertEquals(Material.LINGERING_POTION, rune.getType());
        assertEquals("\u00A75Lingering Potion Rune", rune.getItemMeta().getDisplayName());
        assertEquals(0.5, host.x(rune));
    }

    /**
     * Builds a plain potion bottle whose base potion data is the given type.
     */
    private static ItemStack potion(PotionType type) {
        ItemStack potion = new ItemStack(Material.POTION);
        PotionMeta meta = (PotionMeta) potion.getItemMeta();
        meta.setBasePotionData(new PotionData(type));
        potion.setItemMeta(meta);
        return potion;
    }
}
