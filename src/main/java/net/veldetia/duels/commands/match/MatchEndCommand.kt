/*
 * Force-ends the match that a target player is in, or tells the sender that the target is not in
 * one.
 */
package net.veldetia.duels.commands.match

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import org.bukkit.entity.Player
import kotlin.jvm.JvmStatic

object MatchEndCommand {

    @JvmStatic
    @Command(names = ["match forceend"], permission = "*")
    fun execute(sender: Player, @Param(name = "target") target: Player) {
        val matchHandler= DuelPlugin.instance.matchHandler
        if (!matchHandler.isInMatch(target)) {
            sender.sendMessage("§c${target.name} is not in a match.")
            return;
        }

        // This is safe to call only because the isInMatch check above returned early for players
        // who are not in a match.
        val match = matchHandler.getMatch(target)
        matchHandler.forceEndMatch(match)
        sender.sendMessage("§aYou've forcefully ended ${target.name}'s match.")
    }
}
