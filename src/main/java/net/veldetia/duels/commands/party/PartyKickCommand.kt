/*
 * Handles the party kick command: only a party's leader may remove another player, and only one
 * from the same party. The checks run in order: the sender is in a party, the sender is the
 * leader, the target is not the sender, the target is in a party, and the target shares that
 * leader. The first check that fails sends its message and stops.
 */
package net.veldetia.duels.commands.party

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import org.bukkit.entity.Player

object PartyKickCommand {
    val duelPlugin = DuelPlugin.instance
    val partyHandler = duelPlugin.partyHandler
    @JvmStatic @Command(names = ["party kick"])
    fun onCommand(sender: Player, @Param(name = "player") target: Player) {
        val party = partyHandler.getParty(sender.uniqueId)
        if (party == null) {
            sender.sendMessage("§cYou are not in a party.")
            return
        }
        if (party.leader != sender.uniqueId) {
            sender.sendMessage("§cYou are not the party leader.")
            return
        }
        if (sender == target) {
            sender.sendMessage("§cYou cannot kick yourself.")
            return
        }
        val targetParty = partyHandler.getParty(target.uniqueId)
        if (targetParty == null) {
            sender.sendMessage("§cThat player is not in a party.")
            return
        }
        // The two parties are matched by leader id rather than compared as objects.
        if (targetParty.leader != party.leader) {
            sender.sendMessage("§cThat player is not in your party.")
            return
        }
        partyHandler.kick(target, party)
    }
}
