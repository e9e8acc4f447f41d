/*
 * Moves item stacks between a block's inventory (or the player's ender chest) and an array kept in
 * an emerald rune's persistent data, and keeps the rune's lore and its " : count/max" name suffix
 * in step. storeChestContent pulls stacks from the block into the rune. FillChestContent puts
 * stored stacks back into empty slots; when the block holds no inventory and the player sneaks, it
 * instead opens a GUI showing the stored array. RunChestInv writes an edited array back into the
 * rune. All three share getContent/setContent and the same lore and name-suffix logic.
 */
package main.java.fr.catilinam.Telecraft;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.EnderChest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class ChestRune {
    /**
     * Plugin instance giving access to conf, stU, stMetas and the permission-independent helpers
     * used below.
     */
    Telecraft plugin;
    public ChestRune(Telecraft instance)
    {
        plugin = instance;
    }
    /**
     * Returns the live contents array of a container block, or the player's own ender chest
     * contents when the block is an ender chest; for any other block it returns null, so callers
     * test the block state before calling.
     */
    public ItemStack[] getContent(Block inventoryBlock, Player p)
    {
        if(inventoryBlock.getState() instanceof InventoryHolder) {
            InventoryHolder chest = (InventoryHolder) inventoryBlock.getState();
            return chest.getInventory().getContents();
        }
        else if(inventoryBlock.getState() instanceof EnderChest) {
            return p.getEnderChest().getContents();
        }
        return null;
    }
    /**
     * Mirror of getContent: writes the array back to the same target and silently does nothing for
     * a block that is neither kind of holder.
     */
    public void setContent(Block inventoryBlock, ItemStack[] newContent, Player p)
    {
        if(inventoryBlock.getState() instanceof InventoryHolder) {
            InventoryHolder chest = (InventoryHolder) inventoryBlock.getState();
            chest.getInventory().setContents(newContent);
        }
        else if(inventoryBlock.getState() instanceof EnderChest) {
            p.getEnderChest().setContents(newContent);
        }
    }
    /**
     * Store steps: check the enable flag, the permission and memory type 7, compact what the rune
     * already holds, append chest stacks until the rune is full, then save the rune, update lore
     * and name, and write the emptied slots back to the block.
     */
    public void storeChestContent(Block block, ItemStack rune, Player p)
    {
        // Do nothing if it's not a chest
        if(block.getState() instanceof InventoryHolder || block.getState() instanceof EnderChest)
        {
            // Return if rune is disabled
            if(!plugin.conf.ATR_EnableChestRune) return;
            // Return if the player not have the permission
            if(!p.hasPermission("telecraft.player.chestrune.use")) return;
            // Return if the rune is not chestRune
            if(plugin.stU.RuneHaveMemory(rune) != 7) return;

            // Rune capacity in stacks; also the length of every array this method writes into the
            // rune.
            int runeMaxSize = plugin.stU.chestMaxSize();
            int itemCounter = 0;

            // invContent is edited in place and only reaches the block at setContent below;
            // putContent starts with runeMaxSize empty slots.
            ItemStack[] invContent = getContent(block, p),
            putContent = new ItemStack[runeMaxSize];

            // Get the rune meta
            ItemMeta runeMeta = rune.getItemMeta();
            // Get data on rune containers
            PersistentDataContainer runeContainer = runeMeta.getPersistentDataContainer();
            // If rune has already a key container
            if(runeContainer.has(plugin.stMetas.storedInventory, new PersistentChestContainer()))
            {
                // The stored array may contain null gaps (RunChestInv saves GUI contents as they
                // are), so the existing stacks are packed to the front here.
                ItemStack[] runeContent = runeContainer.get(plugin.stMetas.storedInventory, new PersistentChestContainer());
                for(ItemStack runeItemStack : runeContent)
                {
                    // Only the first runeMaxSize non-null stored stacks are copied; itemCounter
                    // ends as the number already held.
                    if(runeItemStack != null && itemCounter < runeMaxSize) {
                        putContent[itemCounter] = runeItemStack;
                        itemCounter++;
                    }
                }
            }
            // Add an runeID to the rune
            if(!runeContainer.has(plugin.stMetas.runeid, new PersistentChestContainer()))
            {
                // Add an unique UUID to the Rune Chest
                runeMeta.getPersistentDataContainer().set(plugin.stMetas.runeid, PersistentDataType.STRING, plugin.stU.genUUID());
            }
            // Base var for filling the emeraldRune with items in the chest
            int chestCounter = 0,
            newItemsCounter = 0;
            // One lore line per stack added during this call; stacks stored earlier are not
            // listed.
            List<String> loreDetail = new ArrayList<>();
            int loreDetailLimit = 5;
            boolean memoryFull = false;
            // A rune already at capacity skips the whole transfer and only gets the full message.
            if(itemCounter < runeMaxSize)
            {
                // chestCounter is the slot index matching chestItemStack, so it must advance on
                // every path, including the two continue branches, or the wrong slot would be
                // emptied.
                for (ItemStack chestItemStack : invContent) {
                    // If there's yet a stack
                    if(chestItemStack != null && itemCounter < runeMaxSize)
                        {
                            // If have memory, don't stock that one
                            if(chestItemStack.getType() == Material.EMERALD && plugin.stU.RuneHaveMemory(chestItemStack) == 7)
                            {
                                // Other chest runes stay in the chest, so one rune is never stored
                                // inside another.
                                chestCounter++;
                                continue;
                            }
                            // If its a shulker box, just ignore this as it contain the rune
                            if(chestItemStack.getType().toString().contains("SHULKER_BOX"))
                            {
                                // Any material whose name contains SHULKER_BOX, whatever its
                                // colour, is left in the chest.
                                chestCounter++;
                                continue;
                            }
                            // If everything is ok, stock it
                            putContent[itemCounter] = chestItemStack;
                            // Remove it from the chest
                            invContent[chestCounter] = null;
                            // Increase the count of item stored
                            itemCounter++;
                            // newItemsCounter counts only this call's additions, used for the
                            // message and the early return below.
                            newItemsCounter++;
                            loreDetail.add("- "+chestItemStack.getAmount()+" "+chestItemStack.getType().name().replaceAll("_"," ").toLowerCase());
                    } else if(itemCounter == runeMaxSize)
                        {
                            memoryFull = true;
                            break;
                        }
                        chestCounter++;
                }
                // If only emerald rune
                if(newItemsCounter == 0) return;

                // The container belongs to runeMeta, so this write reaches the item only once the
                // meta is set on a stack further down.
                runeContainer.set(plugin.stMetas.storedInventory, new PersistentChestContainer(), putContent);

                // Lore keeps the first five lines, adds the sixth with "..." appended and drops
                // the rest; with 8 new stacks the lore has 6 lines.
                List<String> lore = new ArrayList<>();
                int countLore = 0;
                for(String details : loreDetail)
                {
                    if(countLore < loreDetailLimit) lore.add(details);
                    else {
                        if(countLore == loreDetailLimit) lore.add(details+"...");
                    }
                    countLore++;
                }
                runeMeta.setLore(lore);
                p.sendMessage(ChatColor.translateAlternateColorCodes
                        ('&',newItemsCounter+" "+plugin.conf.MSG_ChestRuneAmountStored));
                if(memoryFull)
                {
                    p.sendMessage(ChatColor.translateAlternateColorCodes
                            ('&', plugin.conf.MSG_ChestRuneFull));
                }
                String tempDisplayName = "";
                // Replaces the last " : " part with the new count. Example: "Rune : 3/27" splits
                // into ["Rune", "3/27"], the last part becomes " : 5/27", and joining with ""
                // gives "Rune : 5/27"; a name without " : " just gets the suffix appended.
                String[] newDisplayName = runeMeta.getDisplayName().split(" : ");
                if(newDisplayName.length > 1){
                    newDisplayName[newDisplayName.length-1] = " : "+ChatColor.LIGHT_PURPLE+""+itemCounter+"/"+runeMaxSize;
                    tempDisplayName = String.join("", newDisplayName);
                } else {
                    tempDisplayName = runeMeta.getDisplayName()+" : "+ChatColor.LIGHT_PURPLE+""+itemCounter+"/"+runeMaxSize;
                }
                runeMeta.setDisplayName(tempDisplayName);
                // A single rune gets the meta directly. From a larger stack, the main-hand stack
                // loses one and a new one-emerald stack carrying the meta goes to the first empty
                // slot or is dropped at the player's feet; this assumes the rune is the main-hand
                // item.
                if(rune.getAmount() == 1)
                {
                    rune.setItemMeta(runeMeta);
                } else {
                    p.getInventory().getItemInMainHand().setAmount(rune.getAmount()-1);
                    ItemStack newRune = new ItemStack(Material.EMERALD);
                    newRune.setItemMeta(runeMeta);
                    if(p.getInventory().firstEmpty() >= 0){
                        p.getInventory().setItem(p.getInventory().firstEmpty(),newRune);
                    } else {
                        p.getLocation().getWorld().dropItem(p.getLocation(), newRune);
                    }
                }
                // Writes the chest array with the taken slots nulled; for an ender chest this
                // empties the player's ender chest slots.
                setContent(block, invContent, p);
                block.getLocation().getWorld().playSound(block.getLocation(),
                        Sound.BLOCK_ENCHANTMENT_TABLE_USE, 3, 0);
                block.getLocation().getWorld().spawnParticle(Particle.PORTAL,block.getLocation(), 10);
            } else {
                p.sendMessage(ChatColor.translateAlternateColorCodes
                        ('&', plugin.conf.MSG_ChestRuneFull));
            }
        }
    }
    /**
     * Two modes: on a container block it moves stored stacks into empty slots; on any other block,
     * while sneaking, it opens a GUI showing the rune's stored array.
     */
    public void FillChestContent(Block block, ItemStack rune, Player p)
    {
        int runeMaxSize = plugin.stU.chestMaxSize();
        if(block.getState() instanceof InventoryHolder || block.getState() instanceof EnderChest)
        {
            // Return if rune is disabled
            if(!plugin.conf.ATR_EnableChestRune) return;
            // Return if the player not have the permission
            if(!p.hasPermission("telecraft.player.chestrune.use")) return;
            // Return if the rune is not chestRune
            if(plugin.stU.RuneHaveMemory(rune) != 7) return;
            // Return if the block is a furnace
            switch(block.getType()) {
                // These blocks hold inventories but are excluded; the switch has no default, so
                // every other type falls through to the transfer.
                case FURNACE:
                case BLAST_FURNACE:
                case SMOKER:
                case BREWING_STAND:
                case BEACON:
                case ANVIL:
                case CARTOGRAPHY_TABLE:
                case LOOM:
                case SMITHING_TABLE:
                case GRINDSTONE:
                    return;
            }

            // Get the rune meta
            ItemMeta runeMeta = rune.getItemMeta();
            // Get data on rune containers
            PersistentDataContainer runeContainer = runeMeta.getPersistentDataContainer();
            // Ensures the rune has an id in the meta before its storage is read.
            if(!runeContainer.has(plugin.stMetas.runeid, new PersistentChestContainer())){
                // Add an unique UUID to the Rune Chest
                runeMeta.getPersistentDataContainer().set(plugin.stMetas.runeid, PersistentDataType.STRING, plugin.stU.genUUID());
            }
            // If rune has already a key container
            if(runeContainer.has(plugin.stMetas.storedInventory, new PersistentChestContainer()))
            {
                // Only runes that already have a stored array reach this path; others are left
                // untouched.
                ItemStack[] runeChestContent = runeContainer.get(plugin.stMetas.storedInventory, new PersistentChestContainer());

                // Create array to delete item null from the rune list
                ArrayList<ItemStack> TempRuneContentArray = new ArrayList<>();
                // Transfer Array without null item
                for(ItemStack runeItemStack : runeChestContent){
                    // Drops null gaps so putCounter indexes consecutive real stacks.
                    if(runeItemStack != null) {
                        TempRuneContentArray.add(runeItemStack);
                    }
                }

                ItemStack[] ChestContent = getContent(block, p);

                int maxSize = ChestContent.length;

                ArrayList<ItemStack> removeItem = new ArrayList<>();

                int putCounter = 0,
                        slotCounter = 0;

                // Fills empty slots in order with the next stored stack and never merges into
                // partial stacks. Example: chest [A, null, B, null] with rune [x, y, z] becomes
                // [A, x, B, y], and z stays in the rune.
                for(ItemStack chestItemStack : ChestContent)
                {
                    if(chestItemStack == null){
                        if(putCounter < TempRuneContentArray.size())
                        {
                            ChestContent[slotCounter] = TempRuneContentArray.get(putCounter);
                            removeItem.add(TempRuneContentArray.get(putCounter));
                            putCounter++;
                        }
                    }
                    slotCounter++;
                }

                // The block is updated before the rune; if anything below fails, the placed stacks
                // exist in both places.
                setContent(block, ChestContent, p);

                int rmCount = 0;
                // remove(Object) deletes the first stack equal to each placed one, so identical
                // duplicates are removed one per placed copy; rmCount ends equal to the number
                // placed.
                for(ItemStack item : removeItem)
                {
                    TempRuneContentArray.remove(item);
                    rmCount++;
                }

                // Nothing placed (no empty slot or empty storage): rune meta is not saved and no
                // message is sent.
                if(rmCount == 0) return;

                p.sendMessage(ChatColor.translateAlternateColorCodes
                        ('&',rmCount+" "+plugin.conf.MSG_ChestRuneAmountFilled));

                // Create new Array to save the rest of the array content for the chestRune
                ItemStack[] newRuneContent = new ItemStack[runeMaxSize];
                // putCounter is reused to count the remaining stacks; that count becomes the new
                // name suffix.
                putCounter = 0;
                List<String> loreDetail = new ArrayList<>();
                int loreDetailLimit = 5;
                // Rebuilds a runeMaxSize array with the leftover stacks packed to the front; here
                // the lore lists what remains in the rune, not what moved.
                for(ItemStack runeItemStack : TempRuneContentArray)
                {
                    if(runeItemStack != null && putCounter < runeMaxSize){
                        newRuneContent[putCounter] = runeItemStack;
                        loreDetail.add("- "+runeItemStack.getAmount()+" "+runeItemStack.getType().name().replaceAll("_"," ").toLowerCase());
                        putCounter++;
                    }
                }
                runeContainer.set(plugin.stMetas.storedInventory, new PersistentChestContainer(), newRuneContent);
                List<String> lore = new ArrayList<>();
                int countLore = 0;
                for(String details : loreDetail)
                {
                    if(countLore < loreDetailLimit) lore.add(details);
                    else {
                        if(countLore == loreDetailLimit) lore.add(details+"...");
                    }
                    countLore++;
                }
                runeMeta.setLore(lore);
                String tempDisplayName = "";
                String[] newDisplayName = runeMeta.getDisplayName().split(" : ");
                if(newDisplayName.length > 1){
                    newDisplayName[newDisplayName.length-1] = " : "+ChatColor.LIGHT_PURPLE+""+putCounter+"/"+runeMaxSize;
                    tempDisplayName = String.join("", newDisplayName);
                } else {
                    tempDisplayName = runeMeta.getDisplayName()+" : "+ChatColor.LIGHT_PURPLE+""+putCounter+"/"+runeMaxSize;
                }
                runeMeta.setDisplayName(tempDisplayName);
                // The meta goes on the whole stack whatever its amount, unlike the store path,
                // which splits one rune off.
                rune.setItemMeta(runeMeta);
                block.getLocation().getWorld().playSound(block.getLocation(),
                        Sound.BLOCK_CONDUIT_DEACTIVATE, 3, 0);
                block.getLocation().getWorld().spawnParticle(Particle.PORTAL,block.getLocation(), 10);
            }
        } else
        {
            // Return if shift not pressed
            if(p.isSneaking())
            {
                // Return if the rune is not chestRune
                if(plugin.stU.RuneHaveMemory(rune) != 7) return;
                // Return if rune is disabled
                if(!plugin.conf.ATR_EnableChestRune) return;
                // Get the rune meta
                ItemMeta runeMeta = rune.getItemMeta();
                // Get data on rune containers
                PersistentDataContainer runeContainer = runeMeta.getPersistentDataContainer();
                // Add an runeID to the rune
                if(!runeContainer.has(plugin.stMetas.runeid, new PersistentChestContainer()))
                {
                    // Add an unique UUID to the Rune Chest
                    runeMeta.getPersistentDataContainer().set(plugin.stMetas.runeid, PersistentDataType.STRING, plugin.stU.genUUID());
                }
                // A rune that has never stored anything opens no GUI.
                if(runeContainer.has(plugin.stMetas.storedInventory, new PersistentChestContainer()))
                {
                    ItemStack[] runeChestContent = runeContainer.get(plugin.stMetas.storedInventory, new PersistentChestContainer());
                    // Size equals the stored array's length (runeMaxSize when written by the
                    // methods above); Bukkit requires a chest inventory size that is a multiple of
                    // 9.
                    Inventory inv = Bukkit.createInventory(p, runeChestContent.length,
                            ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_ChestRune));
                    inv.setContents(runeChestContent);
                    // The shown inventory holds the stored stacks; edits reach the rune only if
                    // RunChestInv is later called with the contents.
                    p.openInventory(inv);
                    p.getLocation().getWorld().playSound(p.getLocation(),
                            Sound.BLOCK_ENDER_CHEST_OPEN, 3, 1.05f);
                    p.getLocation().getWorld().spawnParticle(Particle.PORTAL,p.getLocation(), 10);
                }
            }
        }
    }
    // Run when inventory GUI is closed
    public void RunChestInv(ItemStack rune, ItemStack[] chestRuneContent, Player p)
    {
        // Check if IS ChestRune
        if(plugin.stU.RuneHaveMemory(p.getInventory().getItemInMainHand()) == 7)
        {
            // Gate checks the main-hand item, not the rune argument, so both are expected to be
            // the same stack.
            int runeMaxSize = plugin.stU.chestMaxSize();
            int countStacks = 0;
            List<String> loreDetail = new ArrayList<>();
            int loreDetailLimit = 5;

            // Counts non-null stacks for the name suffix and builds one lore line per stack, in
            // slot order.
            for(ItemStack stack : chestRuneContent)
            {
                if(stack != null) {
                    loreDetail.add("- "+stack.getAmount()+" "+stack.getType().name().replaceAll("_"," ").toLowerCase());
                    countStacks++;
                }
            }

            // Get the rune meta
            ItemMeta runeMeta = rune.getItemMeta();

            // Get data on rune containers
            PersistentDataContainer runeContainer = runeMeta.getPersistentDataContainer();

            // Add an runeID to the rune
            if(!runeContainer.has(plugin.stMetas.runeid, new PersistentChestContainer()))
            {
                // Add an unique UUID to the Rune Chest
                runeMeta.getPersistentDataContainer().set(plugin.stMetas.runeid, PersistentDataType.STRING, plugin.stU.genUUID());
            }
            // Saves only onto a rune that already has storage, which matches the GUI opening only
            // for such runes.
            if(runeContainer.has(plugin.stMetas.storedInventory, new PersistentChestContainer()))
            {
                // The GUI array is stored as is, null gaps and order included; the store path
                // compacts it later.
                runeContainer.set(plugin.stMetas.storedInventory, new PersistentChestContainer(), chestRuneContent);

                List<String> lore = new ArrayList<>();
                int countLore = 0;
                for(String details : loreDetail)
                {
                    if(countLore < loreDetailLimit) lore.add(details);
                    else {
                        if(countLore == loreDetailLimit) lore.add(details+"...");
                    }
                    countLore++;
                }
                runeMeta.setLore(lore);
                String tempDisplayName = "";
                String[] newDisplayName = runeMeta.getDisplayName().split(" : ");
                if(newDisplayName.length > 1){
                    newDisplayName[newDisplayName.length-1] = " : "+ChatColor.LIGHT_PURPLE+""+countStacks+"/"+runeMaxSize;
                    tempDisplayName = String.join("", newDisplayName);
                } else {
                    tempDisplayName = runeMeta.getDisplayName()+" : "+ChatColor.LIGHT_PURPLE+""+countStacks+"/"+runeMaxSize;
                }
                runeMeta.setDisplayName(tempDisplayName);
                // Same split as the store path: a single rune gets the meta; otherwise one rune is
                // taken from the main-hand stack and given the updated meta.
                if(rune.getAmount() == 1)
                {
                    rune.setItemMeta(runeMeta);
                } else {
                    p.getInventory().getItemInMainHand().setAmount(rune.getAmount()-1);
                    ItemStack newRune = new ItemStack(Material.EMERALD);
                    newRune.setItemMeta(runeMeta);
                    if(p.getInventory().firstEmpty() >= 0){
                        p.getInventory().setItem(p.getInventory().firstEmpty(),newRune);
                    } else {
                        p.getLocation().getWorld().dropItem(p.getLocation(), newRune);
                    }
                }
                p.getLocation().getWorld().spawnParticle(Particle.PORTAL,p.getLocation(), 10);

            }
        }
    }
}
