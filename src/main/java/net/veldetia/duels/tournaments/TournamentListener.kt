package net.veldetia.duels.tournaments

import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.events.MatchEndEvent
import org.bukkit.Bukkit
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener

class TournamentListener : Listener{

    val plugin = DuelPlugin.instance

    val tournamentHandler = plugin.tournamentHandler

    @EventHandler
    fun onMatchEnd(event: MatchEndEvent) {
        val tournament = tournamentHandler.currentTournament
        val match = event.match

        // A match with no winner is only ended in the tournament, so its pair plays again.
        if(match.winner == null) {
            tournament?.endMatch(match)
            return
        }
        val winner = match.winner!!
        val loser = match.getOppositeTeam(winner)

        // teamA alone decides how both sides are named. A party is named after its first member.
        val winnerName = if(match.teamA.isParty) {
            winner.allPlayers[0].name + "'s party"
        } else {
            winner.allPlayers[0].name
        }
        val loserName = if(match.teamA.isParty) {
            loser.allPlayers[0].name + "'s party"
        } else {
            loser.allPlayers[0].name
        }

        // The loser's party is looked up from its first player.
        val loserParty = DuelPlugin.instance.partyHandler.getParty(loser.players[0])

        if(tournament != null) {
            // Only matches that belong to the current tournament are ended here, and only those
            // eliminate the losing party.
            if(tournament.isTournamentMatch(match)) {
                    tournament.endMatch(match)

                    if (loserParty != null) tournament.eliminate(loserParty)

                    Bukkit.broadcastMessage("§6§lTournament §7⎜ §e$winnerName §fhas defeated §e${loserName}§f.")
                }
            }
        }
    }
