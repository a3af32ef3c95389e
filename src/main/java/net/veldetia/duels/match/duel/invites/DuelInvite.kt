/*
 * Holds a duel invite between two sides, with its ladder and arena, and tells whether it has
 * outlived its time limit.
 */
package net.veldetia.duels.match.duel.invites

import net.veldetia.duels.Constants
import net.veldetia.duels.arena.Arena
import net.veldetia.duels.ladder.Ladder
import java.time.Instant
import java.time.temporal.ChronoUnit

abstract class DuelInvite<T>(
    val sender: T,
    val target: T,
    val ladder: Ladder,
    val arena: Arena
) {
    val timeSent: Instant = Instant.now()

    fun isExpired(): Boolean {
        val sentAgo = ChronoUnit.SECONDS.between(timeSent, Instant.now())
        // The check is strictly greater, so an invite that is exactly at the limit still counts as
        // valid.
        return sentAgo > Constants.INVITE_EXPIRE_AFTER
    }
}
