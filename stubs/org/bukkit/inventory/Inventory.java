// Stand-in for the Bukkit 1.8 server API (not the real server): a titled grid of item slots and its holder.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Bukkit declares Inventory as an interface.
 */
public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    /** Slots past the end of the given array are emptied. */
    public void setContents(ItemStack[] contents) {
        // Extra entries are dropped; the 1.8 server throws IllegalArgumentException for an array
        // longer than the inventory.
        for (int slot = 0; slot < items.length; slot++) {
            items[slot] = slot < contents.length ? contents[slot] : null;
        }
    }

    public int firstEmpty() {
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] == null) {
                return slot;
            }
        }
        return -1;
    }

    public int first(Material material) {
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null && items[slot].getType() == material) {
                return slot;
            }
        }
        return -1;
    }

    public void clear() {
        setContents(new ItemStack[0]);
    }
}
