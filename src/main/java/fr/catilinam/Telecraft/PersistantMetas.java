/*
 * Creates and holds the namespaced keys, each named with a stR_ prefix, that other plugin code
 * shares to tag and read its rune data. The fields stay null until InitPersistantMetas runs, so it
 * must be called before any of them is read.
 */
package main.java.fr.catilinam.Telecraft;

import org.bukkit.NamespacedKey;

public class PersistantMetas {
    Telecraft plugin;
    public NamespacedKey coordsX;
    public NamespacedKey coordsY;
    public NamespacedKey coordsZ;
    public NamespacedKey coordworld;
    public NamespacedKey isStrangeRune;
    public NamespacedKey hasMemory;
    public NamespacedKey isWaiting;
    public NamespacedKey runeid;
    public NamespacedKey timeOut;
    public NamespacedKey owner;
    public NamespacedKey allowed;
    public NamespacedKey powered;
    public NamespacedKey redstoneWaiting;
    public NamespacedKey storedInventory;
    public NamespacedKey linked;


    public PersistantMetas(Telecraft instance) {
        this.plugin = instance;
    }

    /**
     * Each key is built under the plugin's namespace. The string, not the field name, identifies a
     * key: for example, hasMemory is stR_asMemory and storedInventory is stR_Inventory.
     */
    public void InitPersistantMetas(){
        coordsX = new NamespacedKey(plugin,"stR_coordsX");
        coordsY = new NamespacedKey(plugin,"stR_coordsY");
        coordsZ = new NamespacedKey(plugin,"stR_coordsZ");
        coordworld = new NamespacedKey(plugin,"stR_coordworld");
        isStrangeRune = new NamespacedKey(this.plugin, "stR_isStrangeRune");
        hasMemory = new NamespacedKey(this.plugin, "stR_asMemory");
        isWaiting = new NamespacedKey(this.plugin, "stR_iswaiting");
        runeid = new NamespacedKey(this.plugin, "stR_runeid");
        timeOut = new NamespacedKey(this.plugin, "stR_timeOut");
        owner = new NamespacedKey(this.plugin, "stR_owner");
        allowed = new NamespacedKey(this.plugin, "stR_allowed");
        powered = new NamespacedKey(this.plugin,"stR_powered");
        linked = new NamespacedKey(plugin,"stR_linked");
        redstoneWaiting = new NamespacedKey(plugin,"stR_RedstoneWaiting");
        this.storedInventory = new NamespacedKey(this.plugin, "stR_Inventory");

    }
}
