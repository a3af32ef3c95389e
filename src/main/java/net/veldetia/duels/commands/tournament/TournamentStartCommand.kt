/*
 * Admin command, gated by the duels.tournament.start permission, that asks the tournament handler
 * to start a tournament from a ladder, player count, type and time. It refuses when a tournament
 * is already running, and time falls back to 120 when omitted.
 */
package net.veldetia.duels.commands.tournament

import kotlin.jvm.JvmStatic

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.tournaments.objects.TournamentType

import org.bukkit.command.CommandSender

object TournamentStartCommand {

    private val plugin = DuelPlugin.instance
    private val tournamentHandler = plugin.tournamentHandler

    @JvmStatic
    @Command(names = ["tournament start"], permission = "duels.tournament.start")
    fun startTournament(
        sender: CommandSender,
        @Param(name = "ladder") ladder: Ladder,
        @Param(name = "players") players: Int,
        @Param(name = "type") type: TournamentType,
        @Param(name = "time", defaultValue = "120") time: Int,
    ) {
        if(tournamentHandler.isTournamentRunning) {
            sender.sendMessage("§cA tournament is already running!")
            return
        }

        // The handler takes players first, then ladder, type and time, which differs from the
        // command's parameter order.
        tournamentHandler.startTournament(players, ladder, type, time)
    }
}
