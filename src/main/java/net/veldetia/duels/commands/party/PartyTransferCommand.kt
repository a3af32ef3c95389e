/*
 * Handles the party transfer and party promote commands, in which the leader hands leadership to
 * another member of the same party. The target's party is fetched and checked first, then
 * self-transfer is refused, and only after that is transfer called.
 */
package net.veldetia.duels.commands.party

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import org.bukkit.entity.Player

object PartyTransferCommand {
    val duelPlugin = DuelPlugin.instance
    val partyHandler = duelPlugin.partyHandler
    @JvmStatic @Command(names = ["party transfer", "party promote"])
    fun onCommand(sender: Player, @Param(name = "player") target: Player) {
        val party = partyHandler.getParty(sender.uniqueId)
        if (party == null) {
            sender.sendMessage("§cYou are not in a party.")
            return
        }

        val targetParty = partyHandler.getParty(target.uniqueId)
        if (targetParty == null) {
            sender.sendMessage("§cThat player is not in a party.")
            return
        }
        // The leader check is made on the target's party, and the next step requires it to equal
        // the sender's party. Together these prove the sender leads the party that both players
        // share.
        if (targetParty.leader != sender.uniqueId) {
            sender.sendMessage("§cYou are not the party leader.")
            return
        }
        if (targetParty != party) {
            sender.sendMessage("§cThat player is not in your party.")
            return
        }
        if (sender == target) {
            sender.sendMessage("§cYou can't transfer your own party to yourself...")
            return
        }

        partyHandler.transfer(party, target)
    }
}
