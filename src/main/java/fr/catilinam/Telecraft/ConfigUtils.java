package main.java.fr.catilinam.Telecraft;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Holds the values of config.yml. Each public field is read from the config key of its own name,
 * so a field and its key must be renamed together.
 */
public class ConfigUtils {
    Telecraft plugin;

    public boolean ATR_CheckUpdate;
    public boolean ATR_EnableChestRune;
    public boolean ATR_EnableDeathRune;
    public boolean ATR_EnableVoodooRune;
    public int ATR_ChestRuneSize;
    public boolean ATR_StrangeRuneCustomRecipe;
    public List<String> ATR_StrangeRuneRecipeShape;
    // key letter of the shape to Material name
    public Map<Character, String> ATR_StrangeRuneRecipeIngredients;
    public boolean StDebug;
    public String MSG_Removedrunes;
    public String MSG_NoPerms;
    public String MSG_ChestRuneAmountStored;
    public String MSG_ChestRuneAmountFilled;
    public String MSG_ChestRuneFull;
    public String NAME_StrangeRune;
    public String NAME_StrangeBloc;
    public String NAME_SpawnRune;
    public String NAME_DeathRune;
    public String NAME_VoodooRune;
    public String NAME_ChestRune;
    public String NAME_PieceOfRune;
    public String NAME_StrangeArrow;
    public String NAME_PotionRune;
    public String NAME_SplashPotionRune;
    public String NAME_LingeringPotionRune;
    public String NAME_Runememorylord;

    public ConfigUtils(Telecraft instance) {
        plugin = instance;
    }

    /**
     * Writes the default config.yml when the data folder has none, then fills every field. A key
     * missing from the file keeps the jar's default.
     */
    public void initConfig() throws IllegalAccessException {
        plugin.saveDefaultConfig();
        // getFields lists only public fields, so plugin is skipped. Every public field needs a key
        // in the file or in the jar's defaults. A null or wrongly typed value makes set throw, for
        // instance on a boolean or int field.
        for (Field field : getClass().getFields()) {
            Object value = plugin.getConfig().get(field.getName());
            // A section becomes a map from the first letter of each key to its value, e.g. "Y:
            // ENDER_EYE" gives 'Y' -> "ENDER_EYE". Keys that share a first letter overwrite each
            // other.
            if (value instanceof ConfigurationSection) {
                ConfigurationSection section = (ConfigurationSection) value;
                Map<Character, String> letters = new HashMap<>();
                for (String key : section.getKeys(false)) {
                    letters.put(key.charAt(0), section.getString(key));
                }
                value = letters;
            }
            // Any other value goes in as read, so a list key must hold a list and an int key a
            // whole number.
            field.set(this, value);
        }
    }
}
