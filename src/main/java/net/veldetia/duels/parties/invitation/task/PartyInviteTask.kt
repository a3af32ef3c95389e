/*
 * Each run removes every expired invitation from the party handler's shared invite collection.
 */
package net.veldetia.duels.parties.invitation.task

import net.veldetia.duels.DuelPlugin
import org.bukkit.scheduler.BukkitRunnable

class PartyInviteTask: BukkitRunnable() {

    val partyHandler = DuelPlugin.instance.partyHandler

    override fun run() {
        this.partyHandler.invites.removeIf { invitation -> invitation.isExpired() }
    }
}
