/*
 * A duel invite between two players that stores only their UUIDs as sender and target, not the
 * Player objects passed in.
 */
package net.veldetia.duels.match.duel.invites.impl

import net.veldetia.duels.arena.Arena
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.match.duel.invites.DuelInvite
import org.bukkit.entity.Player
import java.util.UUID

class PlayerDuelInvite(
    sender: Player,
    target: Player,
    ladder: Ladder,
    arena: Arena
) : DuelInvite<UUID>(sender.uniqueId, target.uniqueId, ladder, arena)
