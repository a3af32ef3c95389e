/*
 * A scheduled task that drops every expired invite from the duel handler's invite collection each
 * time it runs.
 */
package net.veldetia.duels.match.duel.invites.task

import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.match.duel.DuelHandler
import org.bukkit.scheduler.BukkitRunnable

class ClearInvitesTask : BukkitRunnable() {

    private val duelHandler: DuelHandler = DuelPlugin.instance.duelHandler

    override fun run() {
        duelHandler.invites.removeIf { it.isExpired() }
    }

}
