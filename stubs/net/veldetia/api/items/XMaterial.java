// Stand-in for the maker's library net.veldetia.api (not the real library): written from the plug-in's calls alone.
// A material by name, as this server knows it.
package net.veldetia.api.items;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class XMaterial {
    private final Material material;

    private XMaterial(Material material) {
        this.material = material;
    }

    /** Throws IllegalArgumentException for a name that no material of this server has. */
    public static XMaterial valueOf(String name) {
        return new XMaterial(Material.valueOf(name));
    }

    /** One item of this material; valueOf already refused a material this server lacks. */
    public ItemStack parseItem() {
        return new ItemStack(material);
    }
}
