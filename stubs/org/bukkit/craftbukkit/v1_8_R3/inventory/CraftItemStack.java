// Stand-in for the CraftBukkit 1.8 server internals (not the real server): a Bukkit item stack that carries the NBT tag
// of the server's own stack, and the copies between the two.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import net.minecraft.server.v1_8_R3.NBTTagCompound;
import org.bukkit.inventory.ItemStack;

public class CraftItemStack extends ItemStack {
    private final NBTTagCompound tag;

    private CraftItemStack(ItemStack item, NBTTagCompound tag) {
        super(item.getType(), item.getAmount(), item.getDurability());
        if (item.hasItemMeta()) {
            setItemMeta(item.getItemMeta());
        }
        this.tag = tag;
    }

    public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack item) {
        return new net.minecraft.server.v1_8_R3.ItemStack(item.clone(),
            item instanceof CraftItemStack ? ((CraftItemStack) item).tag : null);
    }

    public static CraftItemStack asBukkitCopy(net.minecraft.server.v1_8_R3.ItemStack item) {
        return new CraftItemStack(item.getItem(), item.hasTag() ? item.getTag().clone() : null);
    }
}
