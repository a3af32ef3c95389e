/*
 * The second menu in the duel flow, opened once a ladder is chosen. It lists the arenas available
 * for that ladder, one button each. A click on a button sends the target a duel invite on that
 * ladder and arena through the duel handler.
 */
package net.veldetia.duels.menu.duels

import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.arena.Arena
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.utils.bukkit.ItemBuilder
import net.veldetia.duels.utils.menu.Button
import net.veldetia.duels.utils.menu.pagination.PaginatedMenu
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack

class MapPickMenu(val target: Player, val ladder: Ladder, val isDuel: Boolean): PaginatedMenu() {

    val duelPlugin = DuelPlugin.instance
    val arenaHandler = duelPlugin.arenaHandler

    override fun getPrePaginatedTitle(player: Player?): String {
        return "§eSelect a map"
    }

    override fun getAllPagesButtons(player: Player?): Map<Int, Button> {
        val buttons = mutableMapOf<Int, Button>()
        // Each arena gets the next free key, starting at 0, in the order the handler returns them;
        // for example, the third arena gets key 2. An empty result leaves the menu with no
        // buttons.
        arenaHandler.getAvailableArenas(ladder.arenaType, ladder).forEach {
            buttons[buttons.size] = MapPickButton(it, ladder, target)
        }
        return buttons
    }

    class MapPickButton(val arena: Arena, val ladder: Ladder, val target: Player): Button() {

        val duelPlugin = DuelPlugin.instance
        val ladderHandler = duelPlugin.ladderHandler

        override fun getButtonItem(player: Player): ItemStack {
            return ItemBuilder(Material.GRASS)
                .setName("§a${arena.name}")
                .setLore(
                    " ",
                    "§fClick to send §c${target.name} §fa §b${arena.name} §fduel invite on §a${ladder.name}§f."
                ).toItemStack()
        }

        override fun clicked(player: Player, clickType: ClickType) {
            // The clicking player is the sender, and the menu is closed after the handler call
            // returns.
            duelPlugin.duelHandler.handleSendDuelInvite(player, target, ladder, arena)
            player.closeInventory()
        }
    }

}
