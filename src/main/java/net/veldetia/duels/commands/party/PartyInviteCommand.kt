/*
 * Handles the party invite command, in which the sender invites another online player. A sender
 * with no party first gets one created for them.
 */
package net.veldetia.duels.commands.party

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import org.bukkit.entity.Player

object PartyInviteCommand {
    val duelPlugin = DuelPlugin.instance
    val partyHandler = duelPlugin.partyHandler
    @JvmStatic @Command(names = ["party invite"])
    fun onCommand(sender: Player, @Param(name = "player") target: Player) {
        if (target == sender) {
            sender.sendMessage("§cYou can't invite yourself.")
            return
        }

        val party = partyHandler.getParty(sender.uniqueId)
        // The party is created before the invite is sent, so the sender has a party when
        // sendInvite runs.
        if (party == null) partyHandler.createParty(sender.uniqueId)
        partyHandler.sendInvite(sender.uniqueId,target.uniqueId)
    }
}
