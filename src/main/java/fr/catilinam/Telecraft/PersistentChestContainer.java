/*
 * Turns an array of item stacks into bytes and back, so the array can live in a persistent data
 * container or in a YAML string. The whole array goes through the Bukkit object streams as one
 * object, and any stream failure comes out as an IllegalArgumentException.
 */
package main.java.fr.catilinam.Telecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

/**
 * Keeps an array of stacks, empty slots as null, as bytes written by the Bukkit object streams.
 */
public class PersistentChestContainer implements PersistentDataType<byte[], ItemStack[]> {

    @Override
    public Class<byte[]> getPrimitiveType() {
        return byte[].class;
    }

    @Override
    public Class<ItemStack[]> getComplexType() {
        return ItemStack[].class;
    }

    @Override
    public byte[] toPrimitive(ItemStack[] complex, PersistentDataAdapterContext context) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream at the end of the try flushes it, which is why toByteArray is read
        // only afterwards.
        try (BukkitObjectOutputStream out = new BukkitObjectOutputStream(bytes)) {
            out.writeObject(complex);
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not store the stacks", e);
        }
        return bytes.toByteArray();
    }

    @Override
    public ItemStack[] fromPrimitive(byte[] primitive, PersistentDataAdapterContext context) {
        // Neither method reads the context, so null is accepted, as BackupRunes passes.
        try (BukkitObjectInputStream in = new BukkitObjectInputStream(new ByteArrayInputStream(primitive))) {
            return (ItemStack[]) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Could not read the stored stacks", e);
        }
    }
}
