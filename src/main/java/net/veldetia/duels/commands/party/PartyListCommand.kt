package net.veldetia.duels.commands.party

import net.veldetia.api.command.Command
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.parties.DisbandReason
import net.veldetia.duels.utils.bukkit.CC
import org.bukkit.Bukkit
import org.bukkit.entity.Player

object PartyListCommand {
    val duelPlugin = DuelPlugin.instance
    val partyHandler = duelPlugin.partyHandler

    @JvmStatic @Command(names = ["party list", "party info"])
    fun onCommand(sender: Player) {
        val party = partyHandler.getParty(sender.uniqueId)
        if (party == null) {
            sender.sendMessage("§cYou are not in a party");
            return
        }
        // An offline leader means the party is stale, so it gets disbanded
        val leader = Bukkit.getPlayer(party.leader)?.name
        // The sender gets no listing here. Disbanding uses QUIT as the reason.
        if (leader == null) {
            partyHandler.disband(party, DisbandReason.QUIT)
            return
        }
        // Names are resolved from online players at the time the command runs; an offline member
        // is left out.
        val members = party.members.mapNotNull { Bukkit.getPlayer(it)?.name }.joinToString(separator = ", ")

        sender.sendMessage(CC.CHAT_BAR);
        // The count is the size of party.members, so it depends on whether members includes the
        // leader.
        sender.sendMessage("§6Party Members: §7(${party.members.size})")
        sender.sendMessage(" ")
        sender.sendMessage("§eLeader: §a$leader")
        sender.sendMessage("§eMembers: §a$members")
        sender.sendMessage(CC.CHAT_BAR);

    }
}
