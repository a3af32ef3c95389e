/*
 * Handles the party leave and party disband commands, which both call leave for the sender. A
 * player with no party is refused. While a tournament is running, a party taking part in it cannot
 * be left.
 */
package net.veldetia.duels.commands.party

import net.veldetia.api.command.Command
import net.veldetia.duels.DuelPlugin
import org.bukkit.entity.Player

object PartyLeaveCommand {
    val duelPlugin = DuelPlugin.instance
    val partyHandler = duelPlugin.partyHandler
    val  tournamentHandler = duelPlugin.tournamentHandler

    @JvmStatic @Command(names = ["party leave", "party disband"])
    fun onCommand(sender: Player) {
        val party = partyHandler.getParty(sender.uniqueId)
        if (party == null) {
            sender.sendMessage("§cYou are not in a party");
            return
        }

        // When there is no current tournament, the whole check is skipped.
        tournamentHandler.currentTournament?.let {
            if(it.isInTournament(party)) {
                sender.sendMessage("§cYou can't leave a party while in a tournament.")
                return
            }
        }

        partyHandler.leave(sender)
    }
}
