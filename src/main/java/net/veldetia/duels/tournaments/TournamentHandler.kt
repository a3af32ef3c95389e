/*
 * Holds at most one current tournament and runs its start countdown. startTournament replaces the
 * current one, then a timer with no delay and a 20-tick period broadcasts reminders and starts it
 * when the count reaches zero. stopTournament stops and clears it, and needs one to be set. The
 * remaining members only check whether a tournament exists or contains a player.
 */
package net.veldetia.duels.tournaments

import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.tournaments.objects.Tournament
import net.veldetia.duels.tournaments.objects.TournamentType
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.bukkit.scheduler.BukkitRunnable

class TournamentHandler {

    var currentTournament: Tournament? = null


    fun startTournament(teamSize: Int, ladder: Ladder, type: TournamentType, waitTime: Int) {
        currentTournament = Tournament(teamSize, type, ladder)

        var time = waitTime
        object : BukkitRunnable() {
            override fun run() {

                if (time == 0) {
                    currentTournament?.start()
                    cancel()
                } else {
                    // Announces on multiples of five and on every remaining second from ten down,
                    // so waitTime 32 announces 30, 25, 20, 15, then 10 down to 1.
                    if (time % 5 == 0 || time <= 10) {
                        Bukkit.broadcastMessage("§6§lTournament §7⎜ §fThe §b${ladder.name}" +
                            " §ftournament will start in §e${time} §fseconds!")
                        Bukkit.broadcastMessage("§6§lTournament §7⎜ §fType §b/tournament join §fto join!")
                    }
                    time--
                }
            }
        }.runTaskTimer(DuelPlugin.instance, 0, 20)
    }

    fun stopTournament() {
        currentTournament!!.stop()
        currentTournament = null
    }

    val isTournamentRunning: Boolean get() {
        return currentTournament != null
    }

    fun isInTournament(player: Player): Boolean {
        return if(currentTournament != null) {
            if (currentTournament!!.isInTournament(player)) {
                return true
            } else {
                return false
            }
        } else {
            return false
        }
    }
}
