// Stand-in for the maker's library net.veldetia.api (not the real library): written from the plug-in's calls alone.
// A material by name, as this server knows it.
package net.veldetia.api.items;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class XMaterial {
    private final String name;

    private XMaterial(String name) {
        this.name = name;
    }

    /** Throws IllegalArgumentException for a name that no material has. */
    public static XMaterial valueOf(String name) {
        if (Material.getMaterial(name) == null) {
            throw new IllegalArgumentException("No material " + name);
        }
        return new XMaterial(name);
    }

    /** One item of this material, or null where this server has no such material. */
    public ItemStack parseItem() {
        Material material = Material.getMaterial(name);
        return material == null ? null : new ItemStack(material);
    }
}
