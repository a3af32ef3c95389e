// Stand-in for the Bukkit 1.8 server API (not the real server): the materials that the plug-in, its README example
// and its tests name.
package org.bukkit;

public enum Material {
    AIR, STONE, GRASS, WOOL, STAINED_CLAY, CHEST, BED_BLOCK, BARRIER,
    WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA,
    PAPER, ARROW, BOW, GLASS_BOTTLE, GOLDEN_APPLE, COOKED_BEEF, IRON_SWORD, DIAMOND_SWORD,
    LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS,
    DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
