/*
 * Lists every arena from the handler's arenasAndClones as one ArenaButton each, under a fixed
 * title. The player argument is not used.
 */
package net.veldetia.duels.menu.management

import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.utils.menu.Button
import net.veldetia.duels.utils.menu.pagination.PaginatedMenu
import org.bukkit.entity.Player

class ArenaListMenu : PaginatedMenu() {
    override fun getPrePaginatedTitle(player: Player?): String {
        return "Showing you all arenas"
    }

    override fun getAllPagesButtons(player: Player?): Map<Int, Button> {
        val buttons = mutableMapOf<Int, Button>()
        val arenas = DuelPlugin.instance.arenaHandler.arenasAndClones
        // Keys come from the map's current size, so buttons get consecutive indices in iteration
        // order. For example, three arenas get keys 0, 1 and 2.
        arenas.forEach { arena ->
            buttons[buttons.size] = ArenaButton(arena)
        }
        return buttons
    }
}
