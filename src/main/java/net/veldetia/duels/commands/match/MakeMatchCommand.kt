/*
 * Creates a duel between the sides of two named players, each side expanded to that player's whole
 * party or just the player alone. Requests are refused if anyone on either side is already in a
 * match or if the two sides share a player, and only then are both UUID lists passed to the match
 * handler. Each refusal messages the sender and returns before anything is created.
 */
package net.veldetia.duels.commands.match

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.arena.Arena
import net.veldetia.duels.ladder.Ladder
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import java.util.UUID
import kotlin.jvm.JvmStatic

object MakeMatchCommand {

    @JvmStatic
    @Command(names = ["makematch", "creatematch", "mm"], permission = "duels.makematch")
    fun execute(sender: CommandSender, @Param(name = "player1") player1: Player, @Param(name = "player2") player2: Player, @Param(name = "ladder") ladder: Ladder, @Param(name = "arena") arena: Arena) {
        val partyHandler = DuelPlugin.instance.partyHandler
        val matchHandler = DuelPlugin.instance.matchHandler

        // The two named players are checked first, and every player of both sides once their
        // parties are expanded into the team lists.
        if (matchHandler.isInMatch(player1) || matchHandler.isInMatch(player2)) {
            sender.sendMessage("§cOne of the players is already in a match.")
            return
        }

        // These lists collect UUIDs rather than Player objects because party members come back as
        // UUIDs from the party's player list.
        val players1 = arrayListOf<UUID>()
        val players2 = arrayListOf<UUID>()

        // A player in a party brings the whole party into the match
        if (partyHandler.getParty(player1.uniqueId) != null) {
            players1.addAll(partyHandler.getParty(player1.uniqueId)!!.allPlayers)
        } else {
            players1.add(player1.uniqueId)
        }

        if (partyHandler.getParty(player2.uniqueId) != null) {
            players2.addAll(partyHandler.getParty(player2.uniqueId)!!.allPlayers)
        } else {
            players2.add(player2.uniqueId)
        }

        // The matchMap lookup catches party members who are busy in a match, which the
        // named-player check above cannot see.
        if ((players1 + players2).any { matchHandler.matchMap.containsKey(it) }) {
            sender.sendMessage("§cOne of the players is already in a match.")
            return
        }

        // Overlap also occurs when both arguments name the same player, since each list then holds
        // that single UUID.
        if (players1.any { players2.contains(it) }) {
            sender.sendMessage("§cBoth players are in the same party.")
            return
        }

        // Reached only when every check has passed, so the handler gets two non-empty, disjoint
        // lists.
        matchHandler.create(ladder, arena, players1, players2)
        sender.sendMessage("§aMatch created.")
    }
}
