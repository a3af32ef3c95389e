/*
 * Lets a player spectate the match their target is in. It first checks that the caller is not
 * playing, already spectating or in a tournament, and that the target is in a match that is not
 * ending. Non-staff spectators are announced to the match, while staff join silently.
 */
package net.veldetia.duels.commands.duel

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.match.MatchHandler
import net.veldetia.duels.match.duel.DuelHandler
import net.veldetia.duels.match.`object`.MatchState
import net.veldetia.duels.tournaments.TournamentHandler
import org.bukkit.entity.Player

object SpectateCommand {

    val duelPlugin: DuelPlugin = DuelPlugin.instance
    val matchHandler: MatchHandler = duelPlugin.matchHandler
    val duelHandler: DuelHandler = duelPlugin.duelHandler
    val tournamentHandler: TournamentHandler = duelPlugin.tournamentHandler

    @Command(names = ["spectate", "spec"], description = "Spectate a duel")
    @JvmStatic
    fun onCommand(player: Player, @Param(name = "target") target: Player) {
        if (target == player) {
            player.sendMessage("§cYou cannot spectate yourself.")
            return
        }

        if (matchHandler.isInMatch(player)) {
            player.sendMessage("§cYou cannot do that whilst in a match.")
            return
        }

        if (matchHandler.isSpectating(player)) {
            player.sendMessage("§cYou are already spectating a match.")
            return
        }

        // This asks the tournament handler directly rather than its current tournament, unlike the
        // duel commands.
        if (tournamentHandler.isInTournament(player)) {
            player.sendMessage("§cYou cannot do that whilst in a tournament.")
            return
        }

        // The getMatch call below relies on this check having confirmed that the target has a
        // match.
        if (!duelHandler.matchHandler.isInMatch(target)) {
            player.sendMessage("§cThat player isn't in a match.")
            return
        }

        val isStaff = player.hasPermission("rank.staff")
        val match = matchHandler.getMatch(target)

        if (match.matchState == MatchState.ENDING) {
            player.sendMessage("§cThat match is already ending.")
            return
        }

        match.spectate(player, true, true)

        // Staff are identified by the rank.staff permission, and they skip the join broadcast.
        if (!isStaff) {
            match.broadcast("§a${player.name} §eis now spectating the match.")
        }

        player.sendMessage("§aYou are now spectating ${target.name}'s duel.")
    }

}
