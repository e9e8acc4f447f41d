/*
 * Bukkit listener that builds the plugin's rune items when a craft is prepared and turns rune
 * potions into further forms in a brewing stand. onPLayerCraft finds which configured rune the
 * table is offering by comparing color-translated display names. It then checks the grid's
 * ingredients through plugin.stU.RuneHaveMemory, writes coordinates, ids and memory codes into the
 * result's persistent data, or swaps the result for AIR. onBrewEvent reads the brewer's ingredient
 * and stamps memory code 5 with stored coordinates onto potions. The two handlers share only the
 * scratch coordinate fields below.
 */
package main.java.fr.catilinam.Telecraft;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.BrewEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionData;

public class CraftListener implements Listener {
	/**
	 * Plugin instance; it gives access to config values (conf), helper calls (stU) and
	 * persistent-data keys (stMetas).
	 */
	Telecraft plugin;
	public CraftListener(Telecraft instance)
	{
		plugin = instance;
	}
	
    /**
     * Scratch fields written by both handlers. Every branch that reads them assigns all four just
     * before use, so no value carries over from an earlier event.
     */
    private double setX=0;
    private double setY=0;
    private double setZ=0;
    private String setWorld="";
	
	
	/**
	 * Runs whenever the crafting grid changes, before the player takes anything, so whatever is
	 * set as the result here is what the table offers.
	 */
	@EventHandler
	public final void onPLayerCraft(final PrepareItemCraftEvent e)
	{
		Player p = (Player)e.getView().getPlayer();
		CraftingInventory inventory = e.getInventory();
		// With no complete recipe there is no result meta to read a name from.
		if(inventory.getResult() == null) 
			return; //Stops when the crafting table is attempting to make an incomplete recipe
		// Both sides are color-translated so a config name written with '&' codes matches the
		// item's formatted display name.
		String resultname = ChatColor.translateAlternateColorCodes('&', inventory.getResult().getItemMeta().getDisplayName());
		String confnameBloc = ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_StrangeBloc);
		String confnameRune = ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_StrangeRune);
		String confnameSpawnRune = ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_SpawnRune);
		String confnameDeathRune = ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_DeathRune);
		String confnamePieceOfRune = ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_PieceOfRune);
		String confnameStrangeArrow = ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_StrangeArrow);
		String confnameChestRune = ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_ChestRune);
		String confnameVoodooRune = ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_VoodooRune);
		// Starts false, so a branch whose ingredient check never passes ends by replacing the
		// result with AIR. A result whose name matches no configured rune skips every branch and
		// is left untouched.
		boolean runeisok = false;
		if(plugin.conf.StDebug)
			plugin.getServer().getConsoleSender().sendMessage("[Telecraft][Debug] crafting : "+ resultname);
		if(resultname.equals(confnameBloc))
		{
			if(p.hasPermission("telecraft.player.block.crafts"))
			{
				ItemStack[] items = inventory.getContents();
			    // Each slot holding a memory-2 rune passes the current result through
			    // TransectMetaHolderCords in mode 3. The output of one call is the input of the
			    // next.
			    for (ItemStack item : items) {
			    	if(plugin.stU.RuneHaveMemory(item) == 2)
			    	{		
			    			runeisok=true;
			    			inventory.setResult(plugin.stU.TransectMetaHolderCords(item, inventory.getResult(),3));
			    			
			    	}
			    }
			}
			else
			{
				// This message goes out on every grid change while the block name is the prepared
				// result.
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.conf.MSG_NoPerms));
			}
			if(!runeisok)
			{
				inventory.setResult(new ItemStack(org.bukkit.Material.AIR));
			}
		}
		else if (resultname.equals(confnameRune)) {
			// resultCopy starts as the prepared result and is replaced by the last memory-2
			// ingredient found. It is only read when building the emerald pair below.
			ItemStack resulttemp = inventory.getResult();
			ItemStack resultCopy = resulttemp;
			// The result is cleared at once, so the table offers nothing unless a check below puts
			// a result back.
			inventory.setResult(new ItemStack(org.bukkit.Material.AIR));
			int memoryRune = 0;
			int cleanRune = 0;
			int runeAmount = 0;
			int rawEmerald=0;
			int nbItems = 0;
			int cnt=0;
			if(p.hasPermission("telecraft.player.rune.crafts"))
			{
				int resultMemory = 0;
				// A result whose localized name is "ForgetRune" is checked under its own rule in
				// the else branch.
				if(resulttemp.getItemMeta().getLocalizedName().equals("ForgetRune"))
					resultMemory=1;
				ItemStack[] items = inventory.getContents();
				if(resultMemory == 0)
				{	
					// For a normal rune the craft is allowed only if every slot reports -1. A
					// single slot with any other memory value turns runeisok back to false.
					runeisok=true;
				    for (ItemStack item : items) {
				    	int currentMemory =plugin.stU.RuneHaveMemory(item); 
				    	if(plugin.conf.StDebug)
				    		plugin.getServer().getConsoleSender().sendMessage("[Telecraft][Debug] craft slot " + cnt +" memory : "+currentMemory);
						if(currentMemory != -1)
				    	{
				    		runeisok=false;
				    	}
				    	if(currentMemory == 2)
				    	{
				    		memoryRune++;
				    		resultCopy=item;
				    		runeAmount=runeAmount+item.getAmount();
				    	}
				    	else if (currentMemory == 1)
				    	{
				    		cleanRune++;
				    		runeAmount=runeAmount+item.getAmount();
				    	}
				    	else if (currentMemory == 0)
				    	{
				    		cleanRune++;
				    		runeAmount=runeAmount+item.getAmount();
				    	}
				    	else if(currentMemory == -1){
				    		
				    			// Slots reporting -1 are counted only when they hold something
				    			// other than AIR, and emeralds are tallied separately.
				    			if(item.getType() != org.bukkit.Material.AIR)
				    				{nbItems++;
				    				if(item.getType() == org.bukkit.Material.EMERALD) {
				    					rawEmerald++;
				    				}
				    			}
				    	}
				    	cnt++;
				    }
				    if(plugin.conf.StDebug)
				    	plugin.getServer().getConsoleSender().sendMessage("[Telecraft][Debug] clean rune : " + cleanRune + " memoryRune : " + memoryRune +" raw emerald : "+rawEmerald +" total items :"+nbItems);
				}
				else
				{
				    for (ItemStack item : items) {
				    	// ForgetRune needs at least one slot whose memory value is above 1.
				    	if(plugin.stU.RuneHaveMemory(item)>1 )
				    		runeisok=true;
				    }
				}
			}
			else
			{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.conf.MSG_NoPerms));
			}
			if(plugin.conf.StDebug)
				plugin.getServer().getConsoleSender().sendMessage("[Telecraft][Debug] recipe : " + e.getRecipe());
			// A grid holding exactly two items, both emeralds, is refused. For example, two
			// emeralds give nbItems 2 and rawEmerald 2, so runeisok becomes false; two emeralds
			// plus one more item give nbItems 3 and pass.
			if((nbItems==2&rawEmerald==2))
				runeisok=false;
			if(!runeisok)
			{
				// One clean rune beside one memory rune fails the all-(-1) check but is offered a
				// different result. That result is two emeralds carrying the memory rune's meta,
				// so its stored data goes onto the emeralds. Without permission all counts stay
				// zero and the result is AIR.
				if(cleanRune==1 && memoryRune==1)
				{
					ItemStack NewResult = new ItemStack(org.bukkit.Material.EMERALD);
					NewResult.setItemMeta(resultCopy.getItemMeta());
					NewResult.setAmount(2);
					inventory.setResult(NewResult);
				}
				else {
					inventory.setResult(new ItemStack(org.bukkit.Material.AIR));
				}
			}
			else
			{
				// Puts back the result that was prepared before it was cleared.
				inventory.setResult(resulttemp);
			}
		}		
		else if (resultname.equals(confnameSpawnRune)) {
			ItemStack[] items = inventory.getContents();
		    for (ItemStack item : items) {
		    	if(plugin.stU.RuneHaveMemory(item) == 0)
		    	{
		    		if(!item.getItemMeta().getDisplayName().equals(resultname))
		    		{
		    			runeisok=true;
		    			
		    			// The coordinates come from the spawn point of the world the crafting
		    			// inventory is in, not from the player's position.
		    			Location curlocation = e.getInventory().getLocation().getWorld().getSpawnLocation();
		    			ItemMeta itemMeta = inventory.getResult().getItemMeta();
		    			itemMeta.getPersistentDataContainer().set(plugin.stMetas.coordsX, org.bukkit.persistence.PersistentDataType.DOUBLE, curlocation.getX());
		    			itemMeta.getPersistentDataContainer().set(plugin.stMetas.coordsY, org.bukkit.persistence.PersistentDataType.DOUBLE, curlocation.getY());
		    			itemMeta.getPersistentDataContainer().set(plugin.stMetas.coordsZ, org.bukkit.persistence.PersistentDataType.DOUBLE, curlocation.getZ());
		    			itemMeta.getPersistentDataContainer().set(plugin.stMetas.coordworld, org.bukkit.persistence.PersistentDataType.STRING,  curlocation.getWorld().getName());
		    			// Memory code 2 is the same value the block and piece branches look for in
		    			// their ingredients.
		    			itemMeta.getPersistentDataContainer().set(plugin.stMetas.hasMemory, org.bukkit.persistence.PersistentDataType.INTEGER, 2);
		    			List<String> lore = new ArrayList<String>(); 
		    			lore.add(ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_Runememorylord));
		    			lore.add(e.getInventory().getLocation().getWorld().getName()+" Spawn");
		    			itemMeta.setLore(lore);
		    			inventory.getResult().setItemMeta(itemMeta);
		    		}
		    		
		    	}
		    }
		    if(!runeisok)
			{
				inventory.setResult(new ItemStack(org.bukkit.Material.AIR));
			}
		}
		else if (resultname.equals(confnameChestRune)) {
			// Builds an empty storage rune: memory code 7, a fresh id from genUUID, and an
			// inventory array sized by config.
			ItemStack[] items = inventory.getContents();
			if(plugin.conf.StDebug)
				plugin.getServer().getConsoleSender().sendMessage("[Telecraft][Debug] crafting chestrune !");
		    for (ItemStack item : items) {
		    	if(plugin.stU.RuneHaveMemory(item) == 0)
		    	{
		    		if(!item.getItemMeta().getDisplayName().equals(resultname))
		    		{
		    			runeisok=true;
		    			e.getInventory().getLocation().getWorld().getSpawnLocation();
		    			ItemMeta itemMeta = inventory.getResult().getItemMeta();
		    			int runeMaxSize = plugin.conf.ATR_ChestRuneSize;
		    			// A new array holds only nulls, so the stored inventory starts empty with
		    			// ATR_ChestRuneSize slots.
		    			ItemStack[] putContent = new ItemStack[runeMaxSize];
		    			itemMeta.getPersistentDataContainer().set(plugin.stMetas.storedInventory, new PersistentChestContainer(),putContent);
		    			itemMeta.getPersistentDataContainer().set(plugin.stMetas.hasMemory, org.bukkit.persistence.PersistentDataType.INTEGER, 7);
		    			itemMeta.getPersistentDataContainer().set(plugin.stMetas.runeid, org.bukkit.persistence.PersistentDataType.STRING, plugin.stU.genUUID());
		    			List<String> lore = new ArrayList<String>(); 
		    			lore.add(ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_Runememorylord));
		    			// Fill counter shown in the lore. With a configured size of 9 it reads
		    			// "0/9".
		    			lore.add(ChatColor.LIGHT_PURPLE+"0/"+runeMaxSize);
		    			itemMeta.setLore(lore);
		    			inventory.getResult().setItemMeta(itemMeta);
		    		}
		    		
		    	}
		    }
		    if(!runeisok)
			{
				inventory.setResult(new ItemStack(org.bukkit.Material.AIR));
			}
		}
		else if (resultname.equals(confnameDeathRune)) {
			// Same ingredient rule as the spawn rune. The result is tagged only with memory code 6
			// and a lore line in ChatColor.MAGIC, which renders as scrambled text.
			ItemStack[] items = inventory.getContents();
		    for (ItemStack item : items) {
		    	if(plugin.stU.RuneHaveMemory(item) == 0)
		    	{
		    		if(!item.getItemMeta().getDisplayName().equals(resultname))
		    		{
		    			runeisok=true;
		    			ItemMeta itemMeta = inventory.getResult().getItemMeta();
		    			itemMeta.getPersistentDataContainer().set(plugin.stMetas.hasMemory, org.bukkit.persistence.PersistentDataType.INTEGER, 6);
		    			List<String> lore = new ArrayList<String>(); 
		    			lore.add(ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_Runememorylord));
		    			lore.add(ChatColor.MAGIC+"iam death");
		    			itemMeta.setLore(lore);
		    			inventory.getResult().setItemMeta(itemMeta);
		    		}
		    		
		    	}
		    }
		    if(!runeisok)
			{
				inventory.setResult(new ItemStack(org.bukkit.Material.AIR));
			}
		}
		else if (resultname.equals(confnameVoodooRune)) {
			// Same ingredient rule again. The result gets memory code 8 and the crafter's UUID
			// string under the linked key, so the rune is bound to whoever prepared it.
			ItemStack[] items = inventory.getContents();
		    for (ItemStack item : items) {
		    	if(plugin.stU.RuneHaveMemory(item) == 0)
		    	{
		    		if(!item.getItemMeta().getDisplayName().equals(resultname))
		    		{
		    			runeisok=true;
		    			ItemMeta itemMeta = inventory.getResult().getItemMeta();
		    			itemMeta.getPersistentDataContainer().set(plugin.stMetas.hasMemory, org.bukkit.persistence.PersistentDataType.INTEGER, 8);
		    			itemMeta.getPersistentDataContainer().set(plugin.stMetas.linked, org.bukkit.persistence.PersistentDataType.STRING, p.getUniqueId().toString());
		    			List<String> lore = new ArrayList<String>(); 
		    			lore.add(ChatColor.MAGIC+"where are you !");
		    			itemMeta.setLore(lore);
		    			inventory.getResult().setItemMeta(itemMeta);
		    			
		    		}
		    		
		    	}
		    	
		    }
		    if(!runeisok)
			{
				inventory.setResult(new ItemStack(org.bukkit.Material.AIR));
			}
		}
        else if (resultname.equals(confnamePieceOfRune)) {
    	    	// Same flow as the block branch, but each memory-2 ingredient is passed to
    	    	// TransectMetaHolderCords in mode 4.
    	    	ItemStack[] items = inventory.getContents();
	    	    for (ItemStack item : items) {
	    	    	if(plugin.stU.RuneHaveMemory(item) == 2)
	    	    	{		
	    	    			runeisok=true;
	    	    			inventory.setResult(plugin.stU.TransectMetaHolderCords(item,inventory.getResult(),4));
	    	    	}
	    	    }
	    	    if(!runeisok)
    			{
    				inventory.setResult(new ItemStack(org.bukkit.Material.AIR));
    			}
    	    }
		else  if (resultname.equals(confnameStrangeArrow)) 
			{
			// A memory-5 ingredient is turned into a tipped arrow carrying its coordinates, world,
			// lore and memory code 5. The new stack has amount 1 whatever the recipe's own result
			// amount was.
			ItemStack[] items = inventory.getContents();
		    for (ItemStack item : items) {
		    	if(plugin.stU.RuneHaveMemory(item) == 5)
		    	{		
		    		runeisok=true;
		    		ItemMeta ingmeta = item.getItemMeta();
		    		PersistentDataContainer ingredientcontainer = ingmeta.getPersistentDataContainer();
	                // Each get returns a boxed Double that is unboxed into the double fields, so
	                // the ingredient must hold all three coordinate keys.
	                setX = ingredientcontainer.get(plugin.stMetas.coordsX, PersistentDataType.DOUBLE);
	                setY = ingredientcontainer.get(plugin.stMetas.coordsY, PersistentDataType.DOUBLE);
	                setZ = ingredientcontainer.get(plugin.stMetas.coordsZ, PersistentDataType.DOUBLE);
	                setWorld = ingredientcontainer.get(plugin.stMetas.coordworld, PersistentDataType.STRING);
	                ItemStack resultarrow = new ItemStack(org.bukkit.Material.TIPPED_ARROW);
	                PotionMeta potionMeta = (PotionMeta) resultarrow.getItemMeta();
	                // A MUNDANE base with purple color replaces the recipe's arrow. The
	                // ingredient's coordinates are then written onto the new arrow's own
	                // container.
	                PotionData NewPotionData = new PotionData(org.bukkit.potion.PotionType.MUNDANE);
	                potionMeta.setBasePotionData(NewPotionData);
	                potionMeta.setColor(org.bukkit.Color.PURPLE);
	                // The level-1 enchant with ignoreLevelRestriction gives the glint, and
	                // HIDE_ENCHANTS keeps it out of the tooltip.
	                potionMeta.addEnchant(org.bukkit.enchantments.Enchantment.DURABILITY, 1,true);
	                potionMeta.addItemFlags(org.bukkit.inventory.ItemFlag.HIDE_ENCHANTS);
	                potionMeta.addItemFlags(org.bukkit.inventory.ItemFlag.HIDE_POTION_EFFECTS);
					potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordsX, org.bukkit.persistence.PersistentDataType.DOUBLE, setX);
					potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordsY, org.bukkit.persistence.PersistentDataType.DOUBLE, setY);
					potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordsZ, org.bukkit.persistence.PersistentDataType.DOUBLE, setZ);
					potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordworld, org.bukkit.persistence.PersistentDataType.STRING, setWorld);
	                potionMeta.getPersistentDataContainer().set(plugin.stMetas.hasMemory, org.bukkit.persistence.PersistentDataType.INTEGER, 5);
	                potionMeta.setLore(ingmeta.getLore());
	                potionMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_StrangeArrow));
	                resultarrow.setItemMeta(potionMeta);
	            	inventory.setResult(resultarrow);
		    	}
		    }
		    if(!runeisok)
			{
				inventory.setResult(new ItemStack(org.bukkit.Material.AIR));
			}
			}

		}
	
	/**
	 * Runs when a brew completes. The branch is chosen by the ingredient: a memory-4 rune,
	 * gunpowder, or dragon's breath. Each branch rewrites matching stacks in place through
	 * setItemMeta.
	 */
	@EventHandler
	public final void onBrewEvent(final BrewEvent e)
	{	
		org.bukkit.inventory.BrewerInventory brewer = e.getContents();
		org.bukkit.inventory.ItemStack ingredient = brewer.getIngredient();
		// The coordinates are read once from the ingredient and stamped onto every eligible potion
		// in the stand.
		if(plugin.stU.RuneHaveMemory(ingredient)== 4)
		{
            ItemMeta ingmeta = ingredient.getItemMeta();
            PersistentDataContainer ingredientcontainer = ingmeta.getPersistentDataContainer();
            setX = ingredientcontainer.get(plugin.stMetas.coordsX, PersistentDataType.DOUBLE);
            setY = ingredientcontainer.get(plugin.stMetas.coordsY, PersistentDataType.DOUBLE);
            setZ = ingredientcontainer.get(plugin.stMetas.coordsZ, PersistentDataType.DOUBLE);
            setWorld = ingredientcontainer.get(plugin.stMetas.coordworld, PersistentDataType.STRING);
            for(ItemStack item : e.getContents().getStorageContents())
            {
            	if(item!=null)
            	{
	               	// Only stacks reporting -1 that are POTIONs with an AWKWARD base are changed,
	               	// so potions that already carry a memory code are left alone.
	               	if(plugin.stU.RuneHaveMemory(item) == -1)
	               	{
	               		if(item.getType() == org.bukkit.Material.POTION)
	            		{
	               			PotionMeta potionMeta = (PotionMeta) item.getItemMeta();	
	               			if (potionMeta.getBasePotionData().getType() == org.bukkit.potion.PotionType.AWKWARD)
	               			{
				                PotionData NewPotionData = new PotionData(org.bukkit.potion.PotionType.INVISIBILITY);
				                potionMeta.setBasePotionData(NewPotionData);
				                potionMeta.setColor(org.bukkit.Color.PURPLE);
				                potionMeta.addEnchant(org.bukkit.enchantments.Enchantment.DURABILITY, 1,true);
				                potionMeta.addItemFlags(org.bukkit.inventory.ItemFlag.HIDE_ENCHANTS);
				                potionMeta.addItemFlags(org.bukkit.inventory.ItemFlag.HIDE_POTION_EFFECTS);
								potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordsX, org.bukkit.persistence.PersistentDataType.DOUBLE, setX);
								potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordsY, org.bukkit.persistence.PersistentDataType.DOUBLE, setY);
								potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordsZ, org.bukkit.persistence.PersistentDataType.DOUBLE, setZ);
								potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordworld, org.bukkit.persistence.PersistentDataType.STRING, setWorld);
				                // Memory code 5 makes the potion eligible for the gunpowder and
				                // dragon's breath steps and as a strange arrow ingredient.
				                potionMeta.getPersistentDataContainer().set(plugin.stMetas.hasMemory, org.bukkit.persistence.PersistentDataType.INTEGER, 5);
				                potionMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_PotionRune));
				                potionMeta.setLore(ingmeta.getLore());
				                item.setItemMeta(potionMeta);
	            			}
	            		} 
	               	}
               	
            	}
            }
           
		}
		else if (ingredient.getType() == org.bukkit.Material.GUNPOWDER)
		{
            // Turns memory-5 drinkable rune potions into splash ones. Stacks of any other type
            // with memory 5 are skipped.
            for(ItemStack splashitem : e.getContents().getStorageContents())
            {
            	if(splashitem!=null)
            	 {
	           		if(plugin.stU.RuneHaveMemory(splashitem) == 5)
	           		{
	           			if(splashitem.getType()==org.bukkit.Material.POTION)
	           			{
            	            PotionMeta potionMeta = (PotionMeta) splashitem.getItemMeta();
            	            PersistentDataContainer potioncontainer = potionMeta.getPersistentDataContainer();
            	            // The coordinates are read from the potion itself and written back to
            	            // the same meta, so they survive the base and name changes.
            	            setX = potioncontainer.get(plugin.stMetas.coordsX, PersistentDataType.DOUBLE);
            	            setY = potioncontainer.get(plugin.stMetas.coordsY, PersistentDataType.DOUBLE);
            	            setZ = potioncontainer.get(plugin.stMetas.coordsZ, PersistentDataType.DOUBLE);
            	            setWorld = potioncontainer.get(plugin.stMetas.coordworld, PersistentDataType.STRING);
	                        ItemStack splashpotion = new ItemStack(org.bukkit.Material.SPLASH_POTION);
	                        PotionMeta SplashpotionMeta = (PotionMeta)splashpotion.getItemMeta();
	                        // The base data is copied from the default meta of a fresh
	                        // SPLASH_POTION stack.
	                        potionMeta.setBasePotionData(SplashpotionMeta.getBasePotionData()); //WARNING potion data can still contain effects
			                potionMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_SplashPotionRune));
			                potionMeta.setColor(org.bukkit.Color.PURPLE);
			                potionMeta.addEnchant(org.bukkit.enchantments.Enchantment.DURABILITY, 1,true);
			                potionMeta.addItemFlags(org.bukkit.inventory.ItemFlag.HIDE_ENCHANTS);
			                potionMeta.addItemFlags(org.bukkit.inventory.ItemFlag.HIDE_POTION_EFFECTS);
							potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordsX, org.bukkit.persistence.PersistentDataType.DOUBLE, setX);
							potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordsY, org.bukkit.persistence.PersistentDataType.DOUBLE, setY);
							potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordsZ, org.bukkit.persistence.PersistentDataType.DOUBLE, setZ);
							potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordworld, org.bukkit.persistence.PersistentDataType.STRING, setWorld);
			                potionMeta.getPersistentDataContainer().set(plugin.stMetas.hasMemory, org.bukkit.persistence.PersistentDataType.INTEGER, 5);
			                // The type is changed first and the prepared meta is applied
			                // afterwards, so the stack ends up as a splash potion carrying that
			                // meta.
			                splashitem.setType(org.bukkit.Material.SPLASH_POTION);
			                splashitem.setItemMeta(potionMeta);
	            		}
	           		}
               	}
            }
		}
		else if (ingredient.getType() == org.bukkit.Material.DRAGON_BREATH)
		{
            for(ItemStack splashitem : e.getContents().getStorageContents()) //Transform a splash potion Rune to A lingering one  
            {
            	if(splashitem!=null)
            	 {
	           		if(plugin.stU.RuneHaveMemory(splashitem) == 5)
	           		{
	           			// Only splash rune potions qualify, so a drinkable rune potion must go
	           			// through the gunpowder step first.
	           			if(splashitem.getType()==org.bukkit.Material.SPLASH_POTION)
	           			{
		           			PotionMeta potionMeta = (PotionMeta) splashitem.getItemMeta();	
    	            		PersistentDataContainer potioncontainer = potionMeta.getPersistentDataContainer();
		                    setX = potioncontainer.get(plugin.stMetas.coordsX, PersistentDataType.DOUBLE);
		                    setY = potioncontainer.get(plugin.stMetas.coordsY, PersistentDataType.DOUBLE);
		                    setZ = potioncontainer.get(plugin.stMetas.coordsZ, PersistentDataType.DOUBLE);
		                    setWorld = potioncontainer.get(plugin.stMetas.coordworld, PersistentDataType.STRING);
			                PotionData NewPotionData = new PotionData(org.bukkit.potion.PotionType.INVISIBILITY);
			               //WARNING potion data can still contain effects
			                potionMeta.setBasePotionData(NewPotionData);
			                potionMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_LingeringPotionRune));
			                potionMeta.setColor(org.bukkit.Color.PURPLE);
			                potionMeta.addEnchant(org.bukkit.enchantments.Enchantment.DURABILITY, 1,true);
			                potionMeta.addItemFlags(org.bukkit.inventory.ItemFlag.HIDE_ENCHANTS);
			                potionMeta.addItemFlags(org.bukkit.inventory.ItemFlag.HIDE_POTION_EFFECTS);
							potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordsX, org.bukkit.persistence.PersistentDataType.DOUBLE, setX);
							potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordsY, org.bukkit.persistence.PersistentDataType.DOUBLE, setY);
							potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordsZ, org.bukkit.persistence.PersistentDataType.DOUBLE, setZ);
							potionMeta.getPersistentDataContainer().set(plugin.stMetas.coordworld, org.bukkit.persistence.PersistentDataType.STRING, setWorld);
			                potionMeta.getPersistentDataContainer().set(plugin.stMetas.hasMemory, org.bukkit.persistence.PersistentDataType.INTEGER, 5);
			                // As in the gunpowder branch, the meta is set after the type change so
			                // the lingering stack keeps the rune data.
			                splashitem.setType(org.bukkit.Material.LINGERING_POTION);
			                splashitem.setItemMeta(potionMeta);
	           			}
	           		}
            	 }
            }
		}
	}
}
