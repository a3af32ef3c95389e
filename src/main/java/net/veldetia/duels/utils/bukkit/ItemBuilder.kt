package net.veldetia.duels.utils.bukkit

import net.minecraft.server.v1_8_R3.NBTTagCompound
import org.bukkit.Material
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.ItemMeta

/**
 * Builds on a copy, so the stack it was given never changes.
 */
class ItemBuilder(itemStack: ItemStack) {

    private var itemStack: ItemStack = itemStack.clone()

    constructor(material: Material) : this(ItemStack(material))

    fun setName(name: String): ItemBuilder {
        return editMeta { it.displayName = name }
    }

    fun setLore(vararg lore: String): ItemBuilder {
        return editMeta { it.lore = lore.toList() }
    }

    // The Bukkit 1.8 API has no custom item data, so the tag goes on the server's own copy of the stack.
    fun setNBTTag(key: String, value: String): ItemBuilder {
        val nmsStack = CraftItemStack.asNMSCopy(itemStack)
        val tag = if (nmsStack.hasTag()) nmsStack.tag else NBTTagCompound()
        tag.setString(key, value)
        nmsStack.tag = tag
        itemStack = CraftItemStack.asBukkitCopy(nmsStack)
        return this
    }

    fun toItemStack(): ItemStack {
        return itemStack
    }

    private fun editMeta(edit: (ItemMeta) -> Unit): ItemBuilder {
        val meta = itemStack.itemMeta
        edit(meta)
        itemStack.itemMeta = meta
        return this
    }
}
