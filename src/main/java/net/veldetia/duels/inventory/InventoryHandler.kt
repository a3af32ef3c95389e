/*
 * Snapshots a player's items, armor, location, level and experience into an in-memory map keyed by
 * player UUID, then restores and removes that snapshot later. returnInventory clears the player
 * first, so a missing snapshot leaves them empty-handed and teleported to the spawn of the world
 * named "world".
 */
package net.veldetia.duels.inventory

import java.util.UUID
import java.util.logging.Level

import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.utils.bukkit.ItemBuilder

import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.entity.Player

class InventoryHandler {

    val inventories = hashMapOf<UUID, PlayerInventory>()

    fun saveInventory(player: Player) {
        // A later save for the same player overwrites the earlier snapshot, and the random UUID
        // only tells snapshots apart rather than identifying the player.
        inventories[player.uniqueId] = PlayerInventory(UUID.randomUUID(), player.inventory.contents, player.inventory.armorContents, player.location, player.level, player.exp)

        // Logging
        val logger = DuelPlugin.instance.logger
        logger.log(Level.INFO, "Saved inventory for ${player.name}")
    }

    fun returnInventory(player: Player) {
        val inventory = inventories[player.uniqueId]

        val logger = DuelPlugin.instance.logger

        clearInventory(player)

        if(inventory == null) {
            player.sendMessage("§cUnable to return inventory. [#1]")
            player.teleport(Bukkit.getWorld("world").spawnLocation)

            // Logging
            logger.log(Level.INFO, "Unable to restore inventory for ${player.name} [Error #1]")
            return
        }

        player.inventory.contents = inventory.inventoryContents
        player.inventory.armorContents = inventory.armorContents
        player.level = inventory.level
        player.exp = inventory.xp
        player.teleport(inventory.location)

        // Removed only after a successful restore, so a second call for the same player falls into
        // the missing-snapshot branch.
        inventories.remove(player.uniqueId)

        // Logging
        logger.log(Level.INFO, "Restored inventory for ${player.name}.")
    }

    fun clearInventory(player: Player) {
        player.inventory.clear()
        player.inventory.armorContents = null
    }

    fun giveSpectatorItems(player: Player) {
        val exitButton = ItemBuilder(Material.BARRIER).setName("§cExit").toItemStack()

        // Slot 8 is the last hotbar slot.
        player.inventory.setItem(8, exitButton)
    }

}
