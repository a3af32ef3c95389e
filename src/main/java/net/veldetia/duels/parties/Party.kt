/*
 * Holds one party's leader and member UUIDs, and sends a text to each online player in it.
 */
package net.veldetia.duels.parties

import org.bukkit.Bukkit
import org.bukkit.entity.Player
import java.util.UUID

/**
 * The leader is kept outside members; allPlayers joins them, leader first.
 */
data class Party(var leader: UUID, val members: ArrayList<UUID>) {

    /**
     * Built fresh on each read, so changes to the returned list never reach the party.
     */
    val allPlayers: List<UUID> get() {
        val players = ArrayList<UUID>()
        players.add(leader)
        players.addAll(members)
        return players
    }

    fun broadcast(message: String) {
        this.allPlayers.forEach {
            // Offline players get no message, since getPlayer returns null for them.
            val player = Bukkit.getPlayer(it)
            player?.sendMessage(message)
        }
    }
}
