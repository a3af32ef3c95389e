/*
 * A duel invite between two parties, which keeps the Party objects themselves as sender and
 * target.
 */
package net.veldetia.duels.match.duel.invites.impl

import net.veldetia.duels.arena.Arena
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.match.duel.invites.DuelInvite
import net.veldetia.duels.parties.Party

class PartyDuelInvite(
    sender: Party,
    target: Party,
    ladder: Ladder,
    arena: Arena
) : DuelInvite<Party>(sender, target, ladder, arena)
