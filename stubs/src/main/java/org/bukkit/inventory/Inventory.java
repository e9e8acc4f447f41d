// Stand-in for the Bukkit API (no registry here serves it): slots of item stacks, null when empty.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    protected final ItemStack[] items;
    final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
    public ItemStack[] getContents() { return items.clone(); }

    public void setContents(ItemStack[] contents) {
        Arrays.fill(items, null);
        // Too many stacks throw ArrayIndexOutOfBoundsException here, unlike Bukkit's
        // IllegalArgumentException.
        System.arraycopy(contents, 0, items, 0, contents.length);
    }

    public int firstEmpty() {
        for (int slot = 0; slot < items.length; slot++) if (items[slot] == null) return slot;
        return -1;
    }
}
