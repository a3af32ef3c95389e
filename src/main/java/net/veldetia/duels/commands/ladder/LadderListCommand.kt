/*
 * Opens a newly constructed LadderListMenu for the sender and leaves all listing and display to
 * that menu.
 */
package net.veldetia.duels.commands.ladder

import net.veldetia.api.command.Command
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.ladder.LadderHandler
import net.veldetia.duels.menu.management.LadderListMenu
import org.bukkit.entity.Player

object LadderListCommand
{
    val duelPlugin: DuelPlugin = DuelPlugin.instance
    val ladderHandler: LadderHandler = duelPlugin.ladderHandler

    @JvmStatic
    @Command(names = arrayOf("ladder list"), permission = "*", async = true)
    fun onCommand(player: Player) {
        LadderListMenu().openMenu(player)
    }
}
