/*
 * Lists every match in the match handler as one MatchButton, under a fixed title. The player
 * argument is not used.
 */
package net.veldetia.duels.menu.management

import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.utils.menu.Button
import net.veldetia.duels.utils.menu.pagination.PaginatedMenu
import org.bukkit.entity.Player

class MatchListMenu : PaginatedMenu() {
    override fun getPrePaginatedTitle(player: Player?): String {
        return "Showing you all matches"
    }

    override fun getAllPagesButtons(player: Player?): Map<Int, Button> {
        val buttons = mutableMapOf<Int, Button>()
        val matches = DuelPlugin.instance.matchHandler.matches
        // Keys follow the map's growing size, so matches take slots 0, 1, 2 in iteration order.
        matches.forEach { match ->
            buttons[buttons.size] = MatchButton(match)
        }
        return buttons
    }
}
