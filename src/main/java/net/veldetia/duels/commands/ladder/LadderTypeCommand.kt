/*
 * Sets the ladder's LadderType from the parsed argument and then saves through the handler.
 */
package net.veldetia.duels.commands.ladder

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.ladder.LadderHandler
import net.veldetia.duels.ladder.LadderType
import org.bukkit.entity.Player

object LadderTypeCommand
{
    val duelPlugin: DuelPlugin = DuelPlugin.instance
    val ladderHandler: LadderHandler = duelPlugin.ladderHandler

    @JvmStatic
    @Command(names = arrayOf("ladder settype"), permission = "*", async = true)
    fun onCommand(player: Player, @Param(name = "ladder") ladder: Ladder, @Param(name = "type") type: LadderType)
    {
        // This sends the same "Ladder type set." text as setarenatype, so the message alone does
        // not show which of the two fields changed.
        ladder.ladderType = type
        ladderHandler.save()
        player.sendMessage("§aLadder type set.")
    }
}
