package net.veldetia.duels.menu.duels

import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.ladder.LadderType
import net.veldetia.duels.utils.bukkit.ItemBuilder
import net.veldetia.duels.utils.menu.Button
import net.veldetia.duels.utils.menu.pagination.PaginatedMenu
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack

/**
 * When a player sends out a duel request,
 * this is the first menu shown - to select
 * their ladder based on available ladders in
 * the server.
 *
 * When a player joins the queue, this menu
 * will also be shown - to select their ladder
 * to enter the queue with.
 *
 * @param target the player to send the duel to
 * @param isDuel whether or not this is a regular duel invite or to join the queue
 */
class LadderPickMenu(val target: Player, val isDuel: Boolean): PaginatedMenu() {

    val duelPlugin = DuelPlugin.instance
    val ladderHandler = duelPlugin.ladderHandler

    override fun getPrePaginatedTitle(player: Player?): String {
        return "§eSelect a kit"
    }

    override fun getAllPagesButtons(player: Player?): Map<Int, Button> {
        val buttons = mutableMapOf<Int, Button>()
        // SOLO_ONLY ladders are offered to a player in no party, PARTY_ONLY ones to a player in a party.
        val inParty = duelPlugin.partyHandler.getParty(player!!.uniqueId) != null
        ladderHandler.getLadders().filter { it.ladderType == LadderType.BOTH || (it.ladderType == LadderType.PARTY_ONLY) == inParty }.forEach {
            // Each key is the map's size at insertion time, so ladders fill slots 0, 1, 2 and so
            // on in the order the handler returns them.
            buttons[buttons.size] = LadderPickButton(it, target, isDuel)
        }
        return buttons
    }

    class LadderPickButton(val ladder: Ladder, val target: Player, val isDuel: Boolean): Button() {

        val duelPlugin = DuelPlugin.instance
        val ladderHandler = duelPlugin.ladderHandler

        override fun getButtonItem(player: Player): ItemStack {
            // The last lore line depends on isDuel, and the target's name appears only in the duel
            // wording.
            return ItemBuilder(ladder.displayItem)
                .setName("§a${ladder.name}")
                .setLore(
                    "§7${ladder.description}",
                    " ",
                    if (isDuel) "§fClick to send §c${target.name} §fa §b${ladder.name} §fduel invite." else "§fClick to queue §c${ladder.name}§f."
                )
                .toItemStack()
        }

        override fun clicked(player: Player, clickType: ClickType) {
            // The chosen ladder is passed on to the map menu together with target and isDuel.
            MapPickMenu(target, ladder, isDuel).openMenu(player)
        }
    }

}
