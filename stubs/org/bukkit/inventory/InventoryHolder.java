// Stand-in for the Bukkit 1.8 server API (not the real server).
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
