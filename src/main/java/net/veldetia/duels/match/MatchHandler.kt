/*
 * Creates duel matches between two teams and tracks them. Each new match goes into a list, and
 * every participant's UUID is mapped to it, so a player lookup is a single map read. The arena is
 * chosen in order: a free clone of the requested arena, then any random arena of the ladder.
 */
package net.veldetia.duels.match

import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.arena.Arena
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.match.teams.MatchTeam
import net.veldetia.duels.match.teams.TeamColor
import org.bukkit.entity.Player
import java.util.UUID

class MatchHandler {

    private val duelPlugin = DuelPlugin.instance
    val matches = ArrayList<Match>()
    val matchMap = HashMap<UUID, Match>()
    val spectatorMap = HashMap<UUID, Match>()

    /**
     * Returns null when the ladder yields no random arena. Otherwise it delegates with that arena.
     */
    fun create(ladder : Ladder, teamA : ArrayList<UUID>, teamB : ArrayList<UUID>) : Match? {
        return duelPlugin.arenaHandler.getRandomArena(ladder)?.let { create(ladder, it, teamA, teamB) }
    }

    fun create(ladder : Ladder, mainArena : Arena, teamA : ArrayList<UUID>, teamB : ArrayList<UUID>) : Match {
        val id = UUID.randomUUID()

        // The first list always plays as blue and the second as red.
        val firstTeam = MatchTeam(teamA, TeamColor.BLUE)
        val secondTeam = MatchTeam(teamB, TeamColor.RED)

        firstTeam.setup()
        secondTeam.setup()

        // Falls back to any arena of the ladder when no clone of the chosen arena is free
        val arena = duelPlugin.arenaHandler.getAvailableClone(mainArena) ?: duelPlugin.arenaHandler.getRandomArena(ladder) ?: error("No arena found for ladder ${ladder.name}")

        val match = Match(id, arena, firstTeam, secondTeam, ladder)
        matches.add(match)
        // Players are mapped before handleStartup runs, so isInMatch already answers true during
        // startup. A player mapped to another match is remapped to this one.
        teamA.forEach { matchMap[it] = match }
        teamB.forEach { matchMap[it] = match }
        match.handleStartup()
        return match
    }

    fun getMatch(player: Player) : Match {
        return matchMap[player.uniqueId] ?: error("Player is not in a match")
    }
    fun forceEndMatch(match: Match) {
        match.end(null)
    }

    fun isInMatch(player: Player) : Boolean {
        return matchMap.containsKey(player.uniqueId)
    }

    fun isSpectating(player: Player) : Boolean {
        return spectatorMap.containsKey(player.uniqueId)
    }

    fun getSpectatingMatch(player: Player) : Match {
        return spectatorMap[player.uniqueId] ?: error("Player is not spectating")
    }


}
