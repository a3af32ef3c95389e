/*
 * Sets whether a ladder requires a specific arena from a parsed boolean argument, then saves
 * through the handler.
 */
package net.veldetia.duels.commands.ladder

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.ladder.LadderHandler
import org.bukkit.entity.Player

object LadderSpecificArenaCommand
{
    val duelPlugin: DuelPlugin = DuelPlugin.instance
    val ladderHandler: LadderHandler = duelPlugin.ladderHandler

    @JvmStatic
    @Command(names = arrayOf("ladder requirespecialarena"), permission = "*", async = true)
    fun onCommand(player: Player, @Param(name = "ladder") ladder: Ladder, @Param(name = "boolean") specificArena: Boolean)
    {
        // The command name says special arena while the field is specificArena. The value is
        // stored as given, with no comparison to the current one.
        ladder.specificArena = specificArena
        ladderHandler.save()
        player.sendMessage("§aDone.")
    }
}
