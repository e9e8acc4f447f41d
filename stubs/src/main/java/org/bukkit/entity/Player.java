// Stand-in for the Bukkit API (no registry here serves it): a player, who prints what it is sent
// and keeps it in messages. An operator has every permission, anyone else none.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender, InventoryHolder {
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private final Inventory enderChest = new Inventory(27, "Ender Chest");
    /**
     * The player starts as an operator, unlike a player joining a Bukkit server.
     */
    private boolean op = true;
    private boolean sneaking;
    private InventoryView openView;

    public Player(String name, Location location) {
        super(location);
        this.name = name;
    }

    public UUID getUniqueId() { return uniqueId; }
    /**
     * Every permission is granted exactly when op, whereas Bukkit checks each permission node.
     */
    public boolean hasPermission(String permission) { return op; }
    public void setOp(boolean op) { this.op = op; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public PlayerInventory getInventory() { return inventory; }
    public Inventory getEnderChest() { return enderChest; }
    public InventoryView getOpenInventory() { return openView; }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public InventoryView openInventory(Inventory top) { return openView = new InventoryView(this, top); }

    /** Fires InventoryCloseEvent for the open screen, as the server does when the player closes it. */
    public void closeInventory() {
        if (openView != null) Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(openView));
        openView = null;
    }
}
