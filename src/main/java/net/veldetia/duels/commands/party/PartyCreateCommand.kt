/*
 * Handles the party create command. A player who is not in a party gets a new party keyed to their
 * id, and a player already in one is refused with a message.
 */
package net.veldetia.duels.commands.party

import net.veldetia.api.command.Command
import net.veldetia.duels.DuelPlugin
import org.bukkit.entity.Player

object PartyCreateCommand {
    val duelPlugin = DuelPlugin.instance
    val partyHandler = duelPlugin.partyHandler
    @JvmStatic @Command(names = ["party create"])
    fun onCommand(sender: Player) {
        val party = partyHandler.getParty(sender.uniqueId)
        if (party != null) {
            sender.sendMessage("§cYou are already in a party!")
            return
        }
        partyHandler.createParty(sender.uniqueId)
        sender.sendMessage("§aYou have created a party!")
    }
}
