/*
 * Removes a game rule from a ladder and saves through the ladder handler.
 */
package net.veldetia.duels.commands.ladder

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.ladder.LadderHandler
import net.veldetia.duels.ladder.LadderRule
import org.bukkit.entity.Player

object LadderRemoveRuleCommand
{
    val duelPlugin: DuelPlugin = DuelPlugin.instance
    val ladderHandler: LadderHandler = duelPlugin.ladderHandler

    @JvmStatic
    @Command(names = arrayOf("ladder removerule"), permission = "*", async = true)
    fun onCommand(player: Player, @Param(name = "ladder") ladder: Ladder, @Param(name = "rule") rule: LadderRule)
    {
        // Unlike addrule, this command does not check whether the rule is present. Removing a rule
        // the ladder lacks changes nothing, yet save still runs and the success message is still
        // sent.
        ladder.gameRules.remove(rule)
        ladderHandler.save()
        player.sendMessage("§aLadder rule removed.")
    }
}
