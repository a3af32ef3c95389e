/*
 * Handles the party accept and party join commands. A player who is not yet in a party accepts an
 * invite from the named player and is added to that player's party. The checks run in order: the
 * sender has no party, an invite exists, and the target still has a party.
 */
package net.veldetia.duels.commands.party

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import org.bukkit.entity.Player

object PartyAcceptCommand {
    val duelPlugin = DuelPlugin.instance
    val partyHandler = duelPlugin.partyHandler
    @JvmStatic @Command(names = ["party accept", "party join"])
    fun onCommand(sender: Player, @Param(name = "player") target: Player) {
        val party = partyHandler.getParty(sender.uniqueId)
        if (party != null) {
            sender.sendMessage("§cYou are already in a party.")
            return
        }

        val partyId = partyHandler.getInviteFrom(target.uniqueId, sender.uniqueId)
        if (partyId == null) {
            sender.sendMessage("§cYou do not have an invite from that party.")
            return
        }
        // The invite result is only a presence check, and the party to join is looked up again
        // from the target.
        val partyToJoin = partyHandler.getParty(target.uniqueId)
        if (partyToJoin == null) {
            sender.sendMessage("§cAn error occurred while joining the party. [#01]")
            return
        }
        partyHandler.join(sender,partyToJoin)
    }
}
