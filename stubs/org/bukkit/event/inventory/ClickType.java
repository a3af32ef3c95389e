// Stand-in for the Bukkit 1.8 server API (not the real server).
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, RIGHT, MIDDLE, DROP
}
