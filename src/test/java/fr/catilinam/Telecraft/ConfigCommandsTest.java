/*
 * Edits the config.yml written into the temporary data folder, then runs runesreload or runesdebug
 * as the player and checks the recipes registered on the server and the console output.
 */
package main.java.fr.catilinam.Telecraft;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigCommandsTest {
    @TempDir
    File dir;

    @Test
    void runesreloadCarriesANewRuneNameIntoTheRecipes() throws Exception {
        Host host = Host.started(dir);
        // Replacing the quoted name text changes the strange rune name; after the reload both
        // recipes that yield a strange rune must carry the new one.
        host.editConfig("'&5Strange Rune'", "'&5Odd Rune'");
        host.command("runesreload");
        assertEquals("\u00A7a[TeleCraft] \u00A7fConfiguration reloaded", Host.last(host.player.messages));
        assertEquals("\u00A75Odd Rune", host.recipe("strange_rune").getResult().getItemMeta().getDisplayName());
        assertEquals("\u00A75Odd Rune", host.recipe("strange_rune_copy").getResult().getItemMeta().getDisplayName());
        int recipes = 0;
        // The counter steps in the loop's update part, so afterwards it holds the recipe count; 10
        // recipes remain and none still shows the old name.
        for (Iterator<Recipe> it = host.server.recipeIterator(); it.hasNext(); recipes++) {
            assertNotEquals("\u00A75Strange Rune", it.next().getResult().getItemMeta().getDisplayName());
        }
        assertEquals(10, recipes);
    }

    @Test
    void customStrangeRuneRecipeFallsBackToTheDefaultOnAnUnknownMaterial() throws Exception {
        Host host = Host.started(dir);
        // Each edit is a plain text replace, so the strings must match config.yml exactly: this
        // turns the custom recipe on and widens each shape row to two letters.
        host.editConfig("ATR_StrangeRuneCustomRecipe: false", "ATR_StrangeRuneCustomRecipe: true");
        host.editConfig("- E\n- Y", "- EE\n- YY");
        host.editConfig("Y: ENDER_EYE", "Y: STONE");
        host.command("runesreload");
        ShapedRecipe custom = (ShapedRecipe) host.recipe("strange_rune");
        assertArrayEquals(new String[] {"EE", "YY"}, custom.getShape());
        assertEquals(Material.STONE, custom.getIngredientMap().get('Y').getType());

        // MOONSTONE is no Material name, so the reload logs an error and registers the default E
        // over Y shape with ENDER_EYE.
        host.editConfig("Y: STONE", "Y: MOONSTONE");
        host.command("runesreload");
        assertTrue(host.console().contains("\u00A7c[ERROR][TeleCraft] Invalid custom recipe, set recipe to default"));
        ShapedRecipe fallback = (ShapedRecipe) host.recipe("strange_rune");
        assertArrayEquals(new String[] {"E", "Y"}, fallback.getShape());
        assertEquals(Material.ENDER_EYE, fallback.getIngredientMap().get('Y').getType());
    }

    @Test
    void runesdebugTurnsTheCraftingLogOnAndOff() throws Exception {
        Host host = Host.started(dir);
        host.command("runesdebug");
        assertEquals("\u00A7a[TeleCraft] \u00A7fDebug enabled", Host.last(host.player.messages));
        // With debug on, crafting a fresh rune logs a crafting line; once off, even a copy craft
        // that yields nothing adds no console line.
        host.freshRune();
        assertTrue(host.console().stream().anyMatch(line -> line.startsWith("[Telecraft][Debug] crafting : ")));

        host.command("runesdebug");
        assertEquals("\u00A7a[TeleCraft] \u00A7fDebug disabled", Host.last(host.player.messages));
        int before = host.console().size();
        host.craft("strange_rune_copy", new ItemStack(Material.EMERALD), new ItemStack(Material.EMERALD));
        assertEquals(before, host.console().size());
    }
}
