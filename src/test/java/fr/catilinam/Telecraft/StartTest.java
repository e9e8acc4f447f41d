/*
 * Checks plugin start, reload and update parsing. After a Host starts in a JUnit temporary folder,
 * the test expects the console banner, the plugin's and bStats' files, the chest rune size from
 * configuration and each listed recipe. UpdateChecker's page reading is tried on hand-made Jsoup
 * documents.
 */
package main.java.fr.catilinam.Telecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    File dir;

    @Test
    void startWritesItsFilesAndRegistersRecipesAndCommands() throws Exception {
        Host host = Host.started(dir);
        assertTrue(host.console().contains("\u00A7a# telecraft.example #"));
        assertTrue(new File(host.plugin.getDataFolder(), "config.yml").isFile());
        assertTrue(new File(host.plugin.getDataFolder(), "runes.yml").isFile());
        assertTrue(new File(dir, "plugins/bStats/config.yml").isFile());
        assertEquals(27, host.plugin.conf.ATR_ChestRuneSize);
        for (String key : new String[] {"strange_rune", "strange_rune_copy", "strange_block", "strange_rune_forget", "spawn_rune",
                "piece_of_rune", "strange_arrow", "death_rune", "chest_rune", "voodoo_rune"}) {
            // The key doubles as the failure message, naming the missing recipe.
            assertNotNull(host.recipe(key), key);
        }
        host.command("runesreload");
        assertEquals("\u00A7a[TeleCraft] \u00A7fConfiguration reloaded", Host.last(host.player.messages));
    }

    @Test
    void updatePageGivesItsLastVersionAndFile() {
        UpdateChecker checker = new UpdateChecker(null);
        Document page = Jsoup.parse("<p id=version>1.1</p><p id=version>1.2</p><a id=file>telecraft-1.2.jar</a>");
        // Of two version elements the last one, 1.2, is expected.
        assertEquals("1.2", checker.getVersion(page));
        assertEquals("telecraft-1.2.jar", checker.releaseUrl(page));
        Document empty = Jsoup.parse("<p>maintenance</p>");
        // A page with neither element gives the fallbacks 1.0 and an empty string.
        assertEquals("1.0", checker.getVersion(empty));
        assertEquals("", checker.releaseUrl(empty));
    }

    @Test
    void checkVersionWithoutNetworkSaysNothing() throws Exception {
        Host host = Host.started(dir);
        int before = host.console().size();
        host.plugin.stUpdateChecker.checkVersion();
        // The console count must not change, so no message is expected.
        assertEquals(before, host.console().size());
    }
}
