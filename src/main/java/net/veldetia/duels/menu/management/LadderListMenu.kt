/*
 * Lists every ladder returned by getLadders() as one LadderButton, under a fixed title. The player
 * argument is not used.
 */
package net.veldetia.duels.menu.management

import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.utils.menu.Button
import net.veldetia.duels.utils.menu.pagination.PaginatedMenu
import org.bukkit.entity.Player

class LadderListMenu : PaginatedMenu() {
    override fun getPrePaginatedTitle(player: Player?): String {
        return "Showing you all ladders"
    }

    override fun getAllPagesButtons(player: Player?): Map<Int, Button> {
        val buttons = mutableMapOf<Int, Button>()
        val ladders = DuelPlugin.instance.ladderHandler.getLadders()
        // Each key is the map's size before insertion, giving consecutive indices 0, 1, 2 in the
        // order the ladders are iterated.
        ladders.forEach { ladder ->
            buttons[buttons.size] = LadderButton(ladder)
        }
        return buttons
    }
}
