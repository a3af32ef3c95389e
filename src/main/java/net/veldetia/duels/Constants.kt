/*
 * Shared invite expiry value and colored chat prefixes for duels, parties, tournaments.
 */
package net.veldetia.duels

object Constants {

  const val INVITE_EXPIRE_AFTER = 30

  const val DUEL_PREFIX = "§6§lDuels §7⎜"
  const val PARTY_PREFIX = "§6§lParty §7⎜"
  const val TOURNAMENT_PREFIX = "§6§lTournament §7⎜"

}
