/*
 * Lists every party in the party handler as one PartyButton, under a fixed title. The player
 * argument is not used.
 */
package net.veldetia.duels.menu.parties

import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.utils.menu.Button
import net.veldetia.duels.utils.menu.pagination.PaginatedMenu
import org.bukkit.entity.Player

class PartyListMenu : PaginatedMenu() {

    override fun getPrePaginatedTitle(player: Player?): String {
        return "Showing you all parties"
    }

    override fun getAllPagesButtons(player: Player?): Map<Int, Button> {
        val buttons = mutableMapOf<Int, Button>()
        val parties = DuelPlugin.instance.partyHandler.parties
        // Keys follow the map's growing size, so parties take consecutive slots 0, 1, 2 in
        // iteration order.
        parties.forEach { party ->
            buttons[buttons.size] = PartyButton(party)
        }
        return buttons
    }
}
