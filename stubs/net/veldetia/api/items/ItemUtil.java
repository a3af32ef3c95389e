// Stand-in for the maker's library net.veldetia.api (not the real library): written from the plug-in's calls alone.
package net.veldetia.api.items;

import org.bukkit.inventory.ItemStack;

public final class ItemUtil {
    private ItemUtil() {
    }

    public static boolean isArmor(ItemStack item) {
        String name = item.getType().name();
        return name.endsWith("_HELMET") || name.endsWith("_CHESTPLATE") || name.endsWith("_LEGGINGS")
            || name.endsWith("_BOOTS");
    }
}
