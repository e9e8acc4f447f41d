package main.java.fr.catilinam.Telecraft;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps the rune blocks (a strange block with memory 3 lying on obsidian) in runes.yml, one entry
 * per obsidian block: world, then "x,y,z", then the rune stack in PersistentChestContainer's bytes.
 */
public class BackupRunes {
    Telecraft plugin;

    public BackupRunes(Telecraft instance) {
        plugin = instance;
    }

    private File backupFile() {
        return new File(plugin.getDataFolder(), "runes.yml");
    }

    public void checkBackupFile() {
        // An existing runes.yml is left as it is; only a missing one is created, as an empty YAML
        // file.
        if (backupFile().exists()) return;
        try {
            new YamlConfiguration().save(backupFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the world's rune blocks, drops its saved rune back onto a listed obsidian block that has
     * lost it, and forgets a listed block that is no longer obsidian.
     */
    public void CheckRunesBlocs(String worldName) {
        World world = plugin.getServer().getWorld(worldName);
        // A world the server does not know is skipped without reading or saving runes.yml.
        if (world == null) return;
        YamlConfiguration runes = YamlConfiguration.loadConfiguration(backupFile());
        List<String> active = new ArrayList<>();
        for (Entity entity : world.getEntities()) {
            // RuneHaveMemory gives -1 for plain items, so only items with memory 3 (strange
            // blocks) are listed.
            if (entity instanceof Item && plugin.stU.RuneHaveMemory(((Item) entity).getItemStack()) == 3) {
                // Same block as runesclean tests: the one under the item.
                Block block = world.getBlockAt(entity.getLocation().subtract(0, 1, 0));
                if (block.getType() == Material.OBSIDIAN) {
                    // The key is the block's integer coordinates, e.g. "10,64,-3". The loop below
                    // splits it back on commas, so both sides must keep this format.
                    String coords = block.getX() + "," + block.getY() + "," + block.getZ();
                    // The stack is stored as a one-slot array, and the restore below takes slot 0.
                    // Two items over one block share a key, and the last one wins.
                    byte[] stack = new PersistentChestContainer().toPrimitive(new ItemStack[] {((Item) entity).getItemStack()}, null);
                    runes.set(worldName + "." + coords, Base64.getEncoder().encodeToString(stack));
                    active.add(coords);
                }
            }
        }
        // The section is null while the world has no entry yet.
        ConfigurationSection listed = runes.getConfigurationSection(worldName);
        if (listed != null) {
            // The keys are copied because entries are removed during the loop.
            for (String coords : new ArrayList<>(listed.getKeys(false))) {
                String[] xyz = coords.split(",");
                int x = Integer.parseInt(xyz[0]), y = Integer.parseInt(xyz[1]), z = Integer.parseInt(xyz[2]);
                if (world.getBlockAt(x, y, z).getType() != Material.OBSIDIAN) {
                    listed.set(coords, null);
                } else if (!active.contains(coords)) {
                    // The block is still obsidian but no item lies on it this pass, so its saved
                    // rune is dropped at the top centre. Block 10,64,-3 drops at 10.5, 65, -2.5.
                    // The entry stays listed.
                    byte[] stack = Base64.getDecoder().decode(listed.getString(coords));
                    world.dropItem(new Location(world, x + 0.5, y + 1, z + 0.5), new PersistentChestContainer().fromPrimitive(stack, null)[0]);
                }
            }
        }
        try {
            // The file is written even when nothing changed; a failed write is only printed.
            runes.save(backupFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
