/*
 * Snapshot of a player's state, stored and restored by InventoryHandler. A generated data-class
 * equals compares arrays by identity, so equals and hashCode are overridden to compare the item
 * and armor arrays by content, which keeps the two methods consistent.
 */
package net.veldetia.duels.inventory

import java.util.UUID

import org.bukkit.Location
import org.bukkit.inventory.ItemStack

data class PlayerInventory(
    val uuid: UUID,
    val inventoryContents: Array<ItemStack>,
    val armorContents: Array<ItemStack>,
    val location: Location,
    val level: Int,
    val xp: Float
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlayerInventory

        if (uuid != other.uuid) return false
        if (!inventoryContents.contentEquals(other.inventoryContents)) return false
        if (!armorContents.contentEquals(other.armorContents)) return false
        if (location != other.location) return false
        if (level != other.level) return false
        if (xp != other.xp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        // Each field is folded in with the usual multiply-by-31 scheme, in the same field order
        // that equals checks.
        result = 31 * result + inventoryContents.contentHashCode()
        result = 31 * result + armorContents.contentHashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + level
        result = 31 * result + xp.hashCode()
        return result
    }
}
