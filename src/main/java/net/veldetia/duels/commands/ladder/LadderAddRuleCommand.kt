/*
 * Adds a game rule to an existing ladder and persists the change through the shared ladder
 * handler. Both fields are resolved from DuelPlugin.instance when the object is first initialised.
 */
package net.veldetia.duels.commands.ladder

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.ladder.LadderHandler
import net.veldetia.duels.ladder.LadderRule
import org.bukkit.entity.Player

object LadderAddRuleCommand
{
    val duelPlugin: DuelPlugin = DuelPlugin.instance
    val ladderHandler: LadderHandler = duelPlugin.ladderHandler

    @JvmStatic
    @Command(names = arrayOf("ladder addrule"), permission = "*", async = true)
    fun onCommand(player: Player, @Param(name = "ladder") ladder: Ladder, @Param(name = "rule") rule: LadderRule)
    {
        // The duplicate check runs before the add, so a rule is added at most once by this
        // command. The handler is saved only when the rules actually change.
        if (ladder.gameRules.contains(rule))
        {
            player.sendMessage("§cThis ladder already has that rule.")
            return
        }

        ladder.gameRules.add(rule)
        ladderHandler.save()
        player.sendMessage("§aLadder rule added.")
    }
}
