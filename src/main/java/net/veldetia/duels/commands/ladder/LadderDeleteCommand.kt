/*
 * Removes a ladder, which the framework has already resolved from its parameter, through the
 * shared ladder handler. It then confirms the deletion to the sender.
 */
package net.veldetia.duels.commands.ladder

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.ladder.LadderHandler
import org.bukkit.entity.Player

object LadderDeleteCommand
{
    val duelPlugin: DuelPlugin = DuelPlugin.instance
    val ladderHandler: LadderHandler = duelPlugin.ladderHandler

    @JvmStatic
    @Command(names = arrayOf("ladder delete"), permission = "*", async = true)
    fun onCommand(player: Player, @Param(name = "ladder") ladder: Ladder) {
        // Only removeLadder is called here, and this command makes no separate save call, unlike
        // the setter commands.
        ladderHandler.removeLadder(ladder)
        player.sendMessage("§aLadder deleted.")
    }
}
