package main.java.fr.catilinam.Telecraft;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Hands a player's clicks with a chest rune in the main hand, and the closing of its screen, to
 * ChestRune.
 */
public class StrangeEvent implements Listener {
    Telecraft plugin;

    public StrangeEvent(Telecraft instance) {
        plugin = instance;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        ItemStack rune = p.getInventory().getItemInMainHand();
        // Only right-clicks on a block count, and only with a memory-7 rune in the main hand. The
        // off hand is never read, and the event is left uncancelled.
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK || plugin.stU.RuneHaveMemory(rune) != 7) return;
        // Sneaking pours the rune out (or opens its screen); a plain right-click fills it.
        if (p.isSneaking()) {
            plugin.stChest.FillChestContent(e.getClickedBlock(), rune, p);
        } else {
            plugin.stChest.storeChestContent(e.getClickedBlock(), rune, p);
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        // The screen is known only by its title. A config reload that changes NAME_ChestRune while
        // the screen is open means its close is missed.
        if (e.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', plugin.conf.NAME_ChestRune))) {
            // The cast assumes that only players close this screen.
            Player p = (Player) e.getPlayer();
            // The rune written back is whatever is in the main hand at close time, so it must
            // still be held.
            plugin.stChest.RunChestInv(p.getInventory().getItemInMainHand(), e.getInventory().getContents(), p);
        }
    }
}
