/*
 * Builds the plugin's custom crafting recipes, registers them with the server, and can later
 * remove them or look up a result item by its display name. Each recipe method makes a fresh
 * result item and stamps it through the plugin's rune or block helpers. Where needed it overrides
 * the display name from configuration, then attaches a namespaced key and an ingredient layout.
 * registerRecipes adds seven recipes unconditionally and three behind configuration flags.
 * reloadRecipes and the two remove methods rebuild recipes and match server recipes against them
 * by result display name, so the names compared are those configured at call time.
 */
package main.java.fr.catilinam.Telecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftRecipes {
    /**
     * Owning plugin instance, which supplies the server, the configuration values (conf) and the
     * rune and block metadata helpers (stRune, stBlock) that the recipe methods rely on.
     */
    Telecraft plugin;

    public CraftRecipes(Telecraft instance) {
        this.plugin = instance;
    }

    /**
     * Returns the result of the first registered recipe, among those producing one of the five
     * base materials below, whose display name equals customItem exactly; otherwise returns null.
     * Each candidate result is printed to the console as it is checked. The comparison uses the
     * raw stored name, so customItem must carry the same colour codes.
     */
    public ItemStack getCustomItem(String customItem)
    {
        // Every base material that the custom items of this class are built on is scanned.
        List<Recipe> recipes = new ArrayList<>();
        // These are the base materials used by the recipe methods below, so a custom item built on
        // any other material is not found here.
        for (Material base : new Material[] {Material.EMERALD, Material.OBSIDIAN, Material.GHAST_TEAR, Material.TIPPED_ARROW, Material.TOTEM_OF_UNDYING})
            recipes.addAll(Bukkit.getRecipesFor(new ItemStack(base)));
        for (Recipe recipe : recipes) {
            String recipeName = recipe.getResult().getItemMeta().getDisplayName();
            plugin.getServer().getConsoleSender().sendMessage(recipe.getResult().toString());
            if (recipeName.equals(customItem)) {
                return recipe.getResult();
            }
        }
        return null;
    }

    /**
     * Shaped recipe keyed strange_rune that produces one emerald marked as a strange rune. When
     * custom recipes are enabled, the shape rows and the character-to-material map come from
     * configuration. Otherwise, or if anything in that path throws, it uses an emerald above an
     * ender eye.
     */
    public final Recipe StrangeRune() {
        // Define base result product
        ItemStack item = new ItemStack(Material.EMERALD);
        // Set meta data
        this.plugin.stRune.StrangeRuneSetMeta(item, true);
        // Creating recipe
        NamespacedKey strange_rune = new NamespacedKey(plugin,"strange_rune");
        ShapedRecipe recipe = new ShapedRecipe(strange_rune, item );

        // Set a custom ingredients

        if(plugin.conf.ATR_StrangeRuneCustomRecipe){
            try {
                List<String> shapeLst = plugin.conf.ATR_StrangeRuneRecipeShape;
                String customShape[] = shapeLst.toArray(new String[0]);
                // The shape must be set before setIngredient, because each ingredient character
                // has to appear in the shape rows. A character missing from the rows, or a
                // material name that Material.valueOf does not know, throws and sends control to
                // the default below.
                recipe.shape(customShape);
                Map<Character, String> ingredients = plugin.conf.ATR_StrangeRuneRecipeIngredients;
                for (Map.Entry<Character, String> ingredient : ingredients.entrySet()) {
                    recipe.setIngredient(ingredient.getKey(), Material.valueOf(ingredient.getValue()));
                }
            }
            catch(Exception e) {
                plugin.getServer().getConsoleSender().sendMessage(ChatColor.RED + "[ERROR][TeleCraft] Invalid custom recipe, set recipe to default");
                // default recipe
                recipe.shape("E","Y");
                recipe.setIngredient('E', Material.EMERALD);
                recipe.setIngredient('Y', Material.ENDER_EYE);
            }
        }
        else {
            // default recipe
            recipe.shape("E","Y");
            recipe.setIngredient('E', Material.EMERALD);
            recipe.setIngredient('Y', Material.ENDER_EYE);
        }
        // The shared group strange_rune places this recipe together with StrangeRuneCopy, which
        // uses the same group name.
        recipe.setGroup("strange_rune");
        return recipe;

    }

    /**
     * Shapeless recipe in which two emeralds in any slots yield one strange-rune emerald. It has
     * the same result setup as StrangeRune but its own key, strange_rune_copy.
     */
    public final Recipe StrangeRuneCopy() {
        ItemStack item = new ItemStack(Material.EMERALD);
        this.plugin.stRune.StrangeRuneSetMeta(item, true);

        NamespacedKey strange_rune = new NamespacedKey(plugin,"strange_rune_copy");

        ShapelessRecipe recipe = new ShapelessRecipe(strange_rune,item);
        recipe.addIngredient(Material.EMERALD);
        recipe.addIngredient(Material.EMERALD);

        recipe.setGroup("strange_rune");
        return recipe;

    }

    /**
     * Rune emerald renamed with the configured spawn rune name, with '&' colour codes translated
     * to section-sign codes. It is crafted from an emerald above a compass and is always
     * registered.
     */
    private final Recipe SpawnRune() {
        // Define base result product
        ItemStack item = new ItemStack(Material.EMERALD);
        // Set meta data
        this.plugin.stRune.StrangeRuneSetMeta(item, true);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_SpawnRune));
        item.setItemMeta(meta);
        // Creating recipe
        NamespacedKey spawn_rune = new NamespacedKey(plugin,"spawn_rune");
        ShapedRecipe recipe = new ShapedRecipe(spawn_rune, item );
        recipe.shape("E","Y");
        recipe.setIngredient('E', Material.EMERALD);
        recipe.setIngredient('Y', Material.COMPASS);
        return recipe;
    }

    /**
     * Same pattern as SpawnRune, with the configured death rune name and a bone under the emerald.
     * It is only registered when ATR_EnableDeathRune is set.
     */
    private final Recipe DeathRune() {

        ItemStack item = new ItemStack(Material.EMERALD);
        this.plugin.stRune.StrangeRuneSetMeta(item, true);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_DeathRune));
        item.setItemMeta(meta);


        NamespacedKey death_rune = new NamespacedKey(plugin,"death_rune");
        ShapedRecipe recipe = new ShapedRecipe(death_rune, item );
        recipe.shape("E","Y");
        recipe.setIngredient('E', Material.EMERALD);
        recipe.setIngredient('Y', Material.BONE);
        return recipe;
    }

    /**
     * Unlike the other runes, the result is a totem of undying, crafted from an emerald above
     * another totem and named from NAME_VoodooRune.
     */
    private final Recipe VoodooRune() {

        ItemStack item = new ItemStack(Material.TOTEM_OF_UNDYING);
        // Set meta data
        this.plugin.stRune.StrangeRuneSetMeta(item, true);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_VoodooRune));
        item.setItemMeta(meta);


        NamespacedKey voodoo_rune = new NamespacedKey(plugin,"voodoo_rune");
        ShapedRecipe recipe = new ShapedRecipe(voodoo_rune, item );
        recipe.shape("E","Y");
        recipe.setIngredient('E', Material.EMERALD);
        recipe.setIngredient('Y', Material.TOTEM_OF_UNDYING);
        return recipe;
    }

    /**
     * Passes false to StrangeRuneSetMeta, whereas the spawn, death and voodoo runes pass true, and
     * uses a chest as the lower ingredient.
     */
    private final Recipe ChestRune() {

        ItemStack item = new ItemStack(Material.EMERALD,1);
        // Set meta data
        this.plugin.stRune.StrangeRuneSetMeta(item, false);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_ChestRune));
        item.setItemMeta(meta);

        NamespacedKey chest_rune = new NamespacedKey(plugin,"chest_rune");
        ShapedRecipe recipe = new ShapedRecipe(chest_rune, item );
        recipe.shape("E","Y");
        recipe.setIngredient('E', Material.EMERALD);
        recipe.setIngredient('Y', Material.CHEST);

        return recipe;
    }

    /**
     * Eight obsidian surrounding a centre emerald give one obsidian block marked by the block
     * helper.
     */
    public final Recipe StrangeBlock() {
        ItemStack item = new ItemStack(Material.OBSIDIAN);
        this.plugin.stBlock.StrangeBlockSetMeta(item);
        NamespacedKey strange_bloc = new NamespacedKey(plugin,"strange_block");
        ShapedRecipe recipe = new ShapedRecipe(strange_bloc,item);
        recipe.shape("OOO", "OEO","OOO" );
        recipe.setIngredient('E',Material.EMERALD);
        recipe.setIngredient('O',Material.OBSIDIAN);
        return recipe;
    }

    /**
     * Same 3x3 ring as StrangeBlock but with soul sand around the emerald; the result is a rune
     * emerald set up with false rather than true.
     */
    public final Recipe WippedRune() {
        ItemStack item = new ItemStack(Material.EMERALD);
        plugin.stRune.StrangeRuneSetMeta(item, false);

        NamespacedKey strange_rune_forget = new NamespacedKey(plugin,"strange_rune_forget");

        ShapedRecipe recipe = new ShapedRecipe(strange_rune_forget, item );

        recipe.shape("OOO", "OEO","OOO" );

        recipe.setIngredient('E', Material.EMERALD);
        recipe.setIngredient('O', Material.SOUL_SAND);
        return recipe;
    }

    /**
     * Turns one emerald, the only cell of a one-cell shape, into a stack of nine ghast tears
     * carrying rune metadata and the configured piece-of-rune name.
     */
    private final Recipe pieceOfRune() {
        ItemStack item = new ItemStack(Material.GHAST_TEAR,9);
        this.plugin.stRune.StrangeRuneSetMeta(item, true);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_PieceOfRune));
        item.setItemMeta(meta);


        NamespacedKey piece_Of_Rune = new NamespacedKey(this.plugin, "piece_Of_Rune");
        ShapedRecipe recipe = new ShapedRecipe(piece_Of_Rune,item);
        recipe.shape("E");
        recipe.setIngredient('E',Material.EMERALD);
        return recipe;
    }

    /**
     * The only result here with no rune or block metadata, just a configured display name: eight
     * arrows around a potion give one tipped arrow.
     */
    private final Recipe StrangeArrow() {
        ItemStack item = new ItemStack(Material.TIPPED_ARROW);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',plugin.conf.NAME_StrangeArrow));
        item.setItemMeta(meta);
        NamespacedKey strange_arrow = new NamespacedKey(plugin, "strange_arrow");
        ShapedRecipe recipe = new ShapedRecipe(strange_arrow,item);
        recipe.shape("AAA", "APA", "AAA");
        recipe.setIngredient('P',Material.POTION);
        recipe.setIngredient('A',Material.ARROW);
        return  recipe;
    }

/**
 * Adds each recipe to the server. The death, chest and voodoo recipes are added only when their
 * configuration flags are true.
 */
public void  registerRecipes()
{
    this.plugin.getServer().addRecipe(StrangeRune());
    this.plugin.getServer().addRecipe(StrangeRuneCopy());
    this.plugin.getServer().addRecipe(StrangeBlock());
    this.plugin.getServer().addRecipe(WippedRune());
    this.plugin.getServer().addRecipe(SpawnRune());
    this.plugin.getServer().addRecipe(pieceOfRune());
    this.plugin.getServer().addRecipe(StrangeArrow());
    if(plugin.conf.ATR_EnableDeathRune)
        this.plugin.getServer().addRecipe(DeathRune());
    if(plugin.conf.ATR_EnableChestRune)
        this.plugin.getServer().addRecipe(ChestRune());
    if(plugin.conf.ATR_EnableVoodooRune)
        this.plugin.getServer().addRecipe(VoodooRune());

}

    /**
     * Removes server recipes whose result display name matches a freshly built copy of each listed
     * recipe. Because matching is by name, any other recipe of the same kind whose result carries
     * that name is removed too.
     */
    public void reloadRecipes(CommandSender sender){
        removeShapedRecipe(SpawnRune());
        removeShapelessRecipe(StrangeRuneCopy());
        removeShapedRecipe(DeathRune());
        removeShapedRecipe(ChestRune());
        removeShapedRecipe(StrangeBlock());
        removeShapedRecipe(WippedRune());
        removeShapedRecipe(pieceOfRune());
        removeShapedRecipe(StrangeArrow());
        removeShapedRecipe(VoodooRune());
    }

    /**
     * Walks every server recipe and removes each shaped one whose result display name, after '&'
     * translation, equals that of inputRecipe's result. inputRecipe must be a ShapedRecipe, or the
     * cast below throws ClassCastException before any removal.
     */
    public void removeShapedRecipe(Recipe  inputRecipe) {
        Iterator<Recipe> it = plugin.getServer().recipeIterator();
        ShapedRecipe customRecipe = (ShapedRecipe)inputRecipe;
        while (it.hasNext()) {
            Recipe itRecipe = it.next();
            if (itRecipe instanceof ShapedRecipe) {
                String loadedRecipe = ChatColor.translateAlternateColorCodes('&', itRecipe.getResult().getItemMeta().getDisplayName());
                String configRecipe = ChatColor.translateAlternateColorCodes('&', customRecipe.getResult().getItemMeta().getDisplayName());
                if (loadedRecipe.equals(configRecipe)) {
                    // Removing through the iterator keeps the walk valid while entries are dropped
                    // mid-loop.
                    it.remove();
                }
            }
        }
    }

    /**
     * Shapeless counterpart of removeShapedRecipe; it compares only against shapeless server
     * recipes and needs a ShapelessRecipe argument.
     */
    public void removeShapelessRecipe(Recipe  inputRecipe) {
        Iterator<Recipe> it = plugin.getServer().recipeIterator();
        ShapelessRecipe customRecipe = (ShapelessRecipe)inputRecipe;
        while (it.hasNext()) {
            Recipe itRecipe = it.next();
            if (itRecipe instanceof ShapelessRecipe) {
                String loadedRecipe = ChatColor.translateAlternateColorCodes('&', itRecipe.getResult().getItemMeta().getDisplayName());
                String configRecipe = ChatColor.translateAlternateColorCodes('&', customRecipe.getResult().getItemMeta().getDisplayName());
                if (loadedRecipe.equals(configRecipe)) {
                    it.remove();
                }
            }
        }
    }
}
