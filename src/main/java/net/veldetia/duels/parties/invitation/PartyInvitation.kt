/*
 * One invitation from a sender to a receiver, timestamped when built so it can expire.
 */
package net.veldetia.duels.parties.invitation

import net.veldetia.duels.Constants
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

data class PartyInvitation(val sender: UUID, val receiver: UUID) {
    var createdAt: Instant = Instant.now()

    /**
     * Uses whole elapsed seconds and a strict greater-than.
     */
    fun isExpired(): Boolean = ChronoUnit.SECONDS.between(createdAt, Instant.now()) > Constants.INVITE_EXPIRE_AFTER
}
