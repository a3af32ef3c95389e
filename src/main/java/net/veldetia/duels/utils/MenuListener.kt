package net.veldetia.duels.utils

import net.veldetia.duels.utils.menu.pagination.PaginatedMenu
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.inventory.InventoryClickEvent

/**
 * A click inside a menu never moves an item; it goes to the button in the clicked slot, if any.
 */
class MenuListener : Listener {

    @EventHandler
    fun onInventoryClick(event: InventoryClickEvent) {
        val menu = event.inventory.holder as? PaginatedMenu ?: return

        event.isCancelled = true
        menu.getButton(event.rawSlot)?.clicked(event.whoClicked, event.click)
    }
}
