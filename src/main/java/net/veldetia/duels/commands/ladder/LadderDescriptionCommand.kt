/*
 * Replaces a ladder's description with free text and then saves through the ladder handler.
 */
package net.veldetia.duels.commands.ladder

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.ladder.LadderHandler
import org.bukkit.entity.Player

object LadderDescriptionCommand
{
    val duelPlugin: DuelPlugin = DuelPlugin.instance
    val ladderHandler: LadderHandler = duelPlugin.ladderHandler

    @JvmStatic
    @Command(names = arrayOf("ladder setdescription"), permission = "*", async = true)
    fun onCommand(player: Player, @Param(name = "ladder") ladder: Ladder, @Param(name = "description", wildcard = true) desc: String)
    {
        // The description parameter is a wildcard, so desc takes the rest of the input. For
        // example, "/ladder setdescription nodebuff First to die loses" stores "First to die
        // loses".
        ladder.description = desc
        ladderHandler.save()
        player.sendMessage("§aLadder description set.")
    }

}
