package net.veldetia.duels.utils

import net.veldetia.duels.utils.bukkit.PlayerUtil
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerMoveEvent

/**
 * Keeps players frozen by PlayerUtil.denyMovement where they stand; turning the head is still allowed.
 */
class MovementListener : Listener {

    @EventHandler(priority = EventPriority.LOWEST)
    fun onPlayerMove(event: PlayerMoveEvent) {
        if (!PlayerUtil.frozen.contains(event.player.uniqueId)) return

        val from = event.from
        val to = event.to
        if (from.x != to.x || from.y != to.y || from.z != to.z) {
            event.isCancelled = true
        }
    }
}
