/*
 * Lets a player enter the running tournament through a chain of guard checks, each sending a red
 * message and returning early. A player without a party may join only a size-1 tournament, and a
 * new party is then created for them. An existing party must have exactly size members, must not
 * already be entered and must be led by the sender before tournament.join receives it.
 */
package net.veldetia.duels.commands.tournament

import kotlin.jvm.JvmStatic

import net.veldetia.api.command.Command
import net.veldetia.duels.DuelPlugin

import org.bukkit.entity.Player

object TournamentJoinCommand {

    /**
     * Resolved once when the object is first initialized, so the plugin instance must exist before
     * this command first runs.
     */
    private val plugin = DuelPlugin.instance
    private val tournamentHandler = plugin.tournamentHandler

    @JvmStatic
    @Command(names = ["tournament join"])
    fun joinTournament(sender: Player) {
        if(!tournamentHandler.isTournamentRunning) {
            sender.sendMessage("§cThere is no tournament running.")
            return
        }

        val tournament = tournamentHandler.currentTournament!!
        val size = tournament.size
        var party = plugin.partyHandler.getParty(sender.uniqueId)

        if(tournament.hasStarted()) {
            sender.sendMessage("§cThe tournament has already started.")
            return
        }

        if(plugin.matchHandler.isInMatch(sender) || plugin.matchHandler.isSpectating(sender)) {
            sender.sendMessage("§cYou are already in a match.")
            return
        }

        if(party == null) {
            if(size > 1) {
                sender.sendMessage("§cYou need to be in a party to join this tournament.")
                return
            } else party = plugin.partyHandler.createParty(sender.uniqueId)
        } else {
            // The allPlayers count must equal size exactly, so with size 2 a party of three is
            // rejected here, before the leader check.
            if(party.allPlayers.size != size) {
                sender.sendMessage("§cYour party must have $size members to join this tournament.")
                return
            }

            if(tournament.isInTournament(party)) {
                sender.sendMessage("§cYour party is already in the tournament.")
                return
            }

            if(party.leader != sender.uniqueId) {
                sender.sendMessage("§cYou must be the leader of your party to join this tournament.")
                return
            }
        }

        tournament.join(party)
    }
}
