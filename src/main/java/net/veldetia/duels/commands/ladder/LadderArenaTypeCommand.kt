/*
 * Overwrites a ladder's arena type with the parsed ArenaType argument, then calls the handler's
 * save. Both fields come from the plugin singleton when the object is first initialised.
 */
package net.veldetia.duels.commands.ladder

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.arena.ArenaType
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.ladder.LadderHandler
import org.bukkit.entity.Player

object LadderArenaTypeCommand
{
    val duelPlugin: DuelPlugin = DuelPlugin.instance
    val ladderHandler: LadderHandler = duelPlugin.ladderHandler

    @JvmStatic
    @Command(names = arrayOf("ladder setarenatype"), permission = "*", async = true)
    fun onCommand(player: Player, @Param(name = "ladder") ladder: Ladder, @Param(name = "type") type: ArenaType) {
        // Nothing is compared with the current value, so setting the same type again still
        // triggers a save.
        ladder.arenaType = type
        ladderHandler.save()
        player.sendMessage("§aLadder type set.")
    }
}
