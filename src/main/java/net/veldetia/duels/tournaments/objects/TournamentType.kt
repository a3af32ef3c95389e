/*
 * Chooses the pairing mode: FAST plays full rounds, SLOW single random matches.
 */
package net.veldetia.duels.tournaments.objects

enum class TournamentType {
    FAST,
    SLOW,
    ;
}
