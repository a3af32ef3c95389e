/*
 * Tells disband which message members get: the leader's command or the leader's logout.
 */
package net.veldetia.duels.parties

enum class DisbandReason {
    QUIT,
    COMMAND
}
