/*
 * Sets which online players each viewer can see through Bukkit's per-viewer showPlayer and
 * hidePlayer calls: restoring a player's view, hiding a spectator from a match, or limiting match
 * players to each other.
 */
package net.veldetia.duels.visibility

import net.veldetia.duels.match.Match
import org.bukkit.Bukkit
import org.bukkit.entity.Player

class VisibilityHandler {

    fun showOtherPlayers(player: Player) {
        Bukkit.getOnlinePlayers().forEach {
            // Players carrying "vanish" metadata are skipped, so they stay hidden from this
            // viewer.
            if(it.hasMetadata("vanish")) return@forEach
            player.showPlayer(it)
        }
    }

    /**
     * Unlike showOtherPlayers, the given player here sees every online player, including ones
     * carrying vanish metadata.
     */
    fun showToOthers(player: Player) {
        Bukkit.getOnlinePlayers().forEach {
            player.showPlayer(it)
        }
    }

    fun handleSpectatorVisibility(player: Player, match: Match) {
        match.players.forEach {
            // Only the match players stop seeing the spectator; other online players are left
            // unchanged.
            it.hidePlayer(player)
        }
    }

    // Each match player sees only the other players of the same match.
    fun handlePlayerHide(match: Match) {
        match.players.forEach { player ->
            Bukkit.getOnlinePlayers().forEach {
                if (match.players.contains(it)) {
                    player.showPlayer(it)
                } else {
                    player.hidePlayer(it)
                }
            }
        }
    }

}
