/*
 * Opens a newly built match list menu for the player who runs the command.
 */
package net.veldetia.duels.commands.match

import net.veldetia.api.command.Command
import net.veldetia.duels.menu.management.MatchListMenu
import org.bukkit.entity.Player
import kotlin.jvm.JvmStatic

object MatchListCommand {

    @JvmStatic
    @Command(names = ["match list"], permission = "*")
    fun execute(sender: Player) {
       MatchListMenu().openMenu(sender)
    }

}
