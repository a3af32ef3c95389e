package net.veldetia.duels.match.teams

import org.bukkit.Bukkit
import org.bukkit.entity.Player
import java.util.UUID

/**
 * As a data class, equality and hashCode use only players and teamColor, not alive, dead or
 * canRespawn.
 */
data class MatchTeam(
    val players: List<UUID>,
    val teamColor: TeamColor
) {

    // A list of all player UUID's that are alive for this team.
    val alive = ArrayList<UUID>()

    // A list of all player UUID's that are dead for this team.
    val dead = ArrayList<UUID>()

    // All players on the team, resolved from their UUID's.
    val allPlayers = ArrayList<Player>()

    // Whether or not the team can respawn
    var canRespawn: Boolean = true

    /**
     * Sets up the player UUID's in the match and make
     * all players alive by default.
     */
    fun setup() {
        players.forEach {
            // Offline players resolve to null and are still added, so allPlayers matches players
            // in size and order.
            val player = Bukkit.getPlayer(it)
            allPlayers.add(player)
        }

        // Meant to run once; a second call duplicates every entry in alive and allPlayers.
        alive.addAll(players)
    }

    /**
     * Mark a player as now dead by moving them from the alive
     * list to the dead list.
     */
    fun markDead(player: Player) {
        alive.remove(player.uniqueId)
        // Marking the same player twice adds their UUID to dead twice.
        dead.add(player.uniqueId)
    }

    /**
     * Determine if a player is still alive in the match and hasn't died yet.
     *
     * @return true if the player is present in [alive]
     */
    fun isAlive(player: Player): Boolean {
        return alive.contains(player.uniqueId)
    }

    /**
     * Returns if the team has more alive players (if alive size > 0)
     */
    fun hasMorePlayers(): Boolean {
        return alive.isNotEmpty()
    }

    /**
     * Whether or not the team is a party match entity,
     * denoted by if there are more than one players in the
     * team.
     *
     * @return team size > 1
     */
    val isParty: Boolean get() {
        return players.size> 1
    }

}
