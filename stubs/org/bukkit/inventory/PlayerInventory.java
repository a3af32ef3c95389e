// Stand-in for the Bukkit 1.8 server API (not the real server): 36 slots, the hotbar first, and four armour slots
// (boots, leggings, chestplate, helmet). The held item is the selected one of the nine hotbar slots.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    private final ItemStack[] armor = new ItemStack[4];
    private int heldItemSlot;

    public PlayerInventory() {
        super(null, 36, "Inventory");
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setArmorContents(ItemStack[] contents) {
        for (int slot = 0; slot < armor.length; slot++) {
            armor[slot] = contents != null && slot < contents.length ? contents[slot] : null;
        }
    }

    /** An empty hand is an AIR stack, never null, as on the 1.8 server. */
    public ItemStack getItemInHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInHand(ItemStack item) {
        setItem(heldItemSlot, item);
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }
}
