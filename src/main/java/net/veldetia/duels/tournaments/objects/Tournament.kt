/*
 * Runs a party-based duel tournament on a scheduler task that fires every 20 ticks. Parties join
 * before the start. Then, on each firing with no tournament matches left, the task drops parties
 * that have disbanded and either announces the result or schedules new matches. SLOW mode pairs
 * two random parties that have not played in the current cycle, one match at a time. FAST mode
 * pairs every alive party by list position for a full round. Results come in from outside through
 * endMatch and eliminate, which empty the match list and shrink aliveParties so that the next
 * firing can move on.
 */
package net.veldetia.duels.tournaments.objects

import com.google.common.collect.Lists
import java.util.UUID
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.match.Match
import net.veldetia.duels.match.MatchHandler
import net.veldetia.duels.parties.Party
import net.veldetia.duels.tournaments.TournamentHandler
import org.bukkit.Bukkit
import org.bukkit.ChatColor
import org.bukkit.entity.Player
import org.bukkit.scheduler.BukkitTask

data class Tournament(
    val size: Int,
    val type: TournamentType,
    val ladder: Ladder
) {

    /**
     * The repeating task is kept here so that stop and the end cases in the task body can cancel
     * it.
     */
    private var runnable: BukkitTask? = null
    private var running = false

    /**
     * Used only in SLOW mode, as the pool of parties not yet matched in the current cycle.
     */
    private var partiesNotPlayed = arrayListOf<Party>()
    private var totalParties = 0

    private val players = arrayListOf<Player>()
    val aliveParties = arrayListOf<Party>()
    private val matches = arrayListOf<Match>()

    private val plugin = DuelPlugin.instance
    private val matchHandler = plugin.matchHandler
    private val tournamentHandler = plugin.tournamentHandler

    fun start() {
        // This flag is set before the size check, so join still refuses parties even when start
        // gives up with fewer than two.
        running = true

        if (aliveParties.size < 2) {
            plugin.logger.info("Not enough parties to start tournament.")
            tournamentHandler.stopTournament()
            return
        }

        // The task starts with no delay and repeats every 20 ticks. Its body does nothing while
        // any tournament match is still registered, so play only moves on after endMatch has
        // removed them all.
        runnable = Bukkit.getScheduler().runTaskTimer(DuelPlugin.instance, {
            if (matches.size == 0) {
                // A party the party handler no longer knows is dropped here, which counts it as
                // eliminated.
                aliveParties.removeIf { !DuelPlugin.instance.partyHandler.parties.contains(it) }
                when (aliveParties.size) {
                    0 -> {
                        running = false
                        runnable?.cancel()
                        Bukkit.broadcastMessage("${ChatColor.GOLD}${ChatColor.BOLD}Tournament ${ChatColor.GRAY}⎜ ${ChatColor.WHITE}The tournament has ended with no winners...?")
                        tournamentHandler.stopTournament()
                    }

                    1 -> {
                        // Find the leader of the only remaining party, and find their name
                        val winner = aliveParties[0]
                        // The leader must be online, because getPlayer returns null otherwise and
                        // the !! throws.
                        val leader = Bukkit.getPlayer(winner.leader)!!
                        val name = if (winner.allPlayers.size == 1) leader.name else "${leader.name}'s Party"

                        Bukkit.broadcastMessage("${ChatColor.GOLD}${ChatColor.BOLD}Tournament ${ChatColor.GRAY}⎜ ${ChatColor.YELLOW}${name} ${ChatColor.WHITE}has won the tournament!")
                        running = false
                        runnable?.cancel()
                        tournamentHandler.stopTournament()
                    }

                    else -> {
                        if (type == TournamentType.SLOW) {
                            partiesNotPlayed.removeIf { !DuelPlugin.instance.partyHandler.parties.contains(it) }
                            // The pool is refilled when one or fewer parties remain. For example,
                            // with three alive parties one match uses two of them and leaves one,
                            // so the next pairing starts from a fresh pool of all alive parties.
                            if (partiesNotPlayed.size <= 1) partiesNotPlayed = aliveParties.toCollection(ArrayList())

                            val firstTeam = partiesNotPlayed.random()
                            var secondTeam = partiesNotPlayed.random()

                            // Redrawing only happens when the pool holds two or more distinct
                            // parties, so the loop can find a different second team.
                            if (firstTeam == secondTeam && partiesNotPlayed.size > 1)
                                while (firstTeam == secondTeam)
                                    secondTeam = partiesNotPlayed.random()

                            partiesNotPlayed.remove(firstTeam)
                            partiesNotPlayed.remove(secondTeam)

                            val firstTeamLeader = Bukkit.getPlayer(firstTeam.leader)!!
                            val secondTeamLeader = Bukkit.getPlayer(secondTeam.leader)!!
                            val firstTeamName = if (firstTeam.allPlayers.size == 1) firstTeamLeader.name else "${firstTeamLeader.name}'s Party"
                            val secondTeamName = if (secondTeam.allPlayers.size == 1) secondTeamLeader.name else "${secondTeamLeader.name}'s Party"

                            Bukkit.broadcastMessage("${ChatColor.GOLD}${ChatColor.BOLD}Tournament ${ChatColor.GRAY}⎜ ${ChatColor.YELLOW}${firstTeamName} ${ChatColor.WHITE}vs ${ChatColor.YELLOW}$secondTeamName")

                            // Create match
                            val match = matchHandler.create(ladder, firstTeam.allPlayers as ArrayList<UUID>, secondTeam.allPlayers as ArrayList<UUID>)

                            // A failed create stops the tournament, and the return leaves only
                            // this firing of the task body.
                            if (match == null) {
                                Bukkit.broadcastMessage("${ChatColor.GOLD}${ChatColor.BOLD}Tournament ${ChatColor.GRAY}⎜ ${ChatColor.RED}Failed to create match... Ending tournament! Are there enough maps for this ladder?")
                                tournamentHandler.stopTournament()
                                return@runTaskTimer
                            }

                            // Registering the match makes later firings wait until endMatch
                            // removes it.
                            matches.add(match)
                        } else {
                            // Pairing works on a copy, so taking parties out leaves aliveParties
                            // as it was. Parties pair by position: five parties give the matches 1
                            // vs 2 and 3 vs 4, and the fifth sits out.
                            val oldPartyList = Lists.newArrayList(aliveParties)

                            Bukkit.broadcastMessage("${ChatColor.GOLD}${ChatColor.BOLD}Tournament ${ChatColor.GRAY}⎜ ${ChatColor.WHITE}Starting a new round... ${ChatColor.GRAY}(${aliveParties.size} parties remaining)")
                            while (oldPartyList.size > 1) {
                                // Get the two teams
                                val party1 = oldPartyList.removeAt(0)
                                val party2 = oldPartyList.removeAt(0)

                                // Create match
                                matches.add(matchHandler.create(ladder, party1.allPlayers as ArrayList<UUID>, party2.allPlayers as ArrayList<UUID>) ?: run {
                                    // Matches already created earlier in this round stay in the
                                    // list when the tournament stops here.
                                    Bukkit.broadcastMessage("${ChatColor.GOLD}${ChatColor.BOLD}Tournament ${ChatColor.GRAY}⎜ ${ChatColor.RED}Failed to create match... Ending tournament! Are there enough maps for this ladder?")
                                    tournamentHandler.stopTournament()
                                    return@runTaskTimer
                                })
                            }
                            // After pairing, at most one party can be left over, and only when the
                            // count is odd.
                            if (oldPartyList.size == 1) {
                                oldPartyList[0].broadcast("${ChatColor.GOLD}${ChatColor.BOLD}Tournament ${ChatColor.GRAY}⎜ ${ChatColor.RED}Your team was not matched because there was an odd number of teams.")
                            }
                        }
                    }
                }
            }
        }, 0, 20)
    }

    fun stop() {
        running = false
        runnable?.cancel()
    }

    /**
     * Each member must be online, because of the !! on getPlayer.
     */
    fun eliminate(party: Party) {
        aliveParties.remove(party)
        for (pl in party.allPlayers) {
            val player = Bukkit.getPlayer(pl)!!
            players.remove(player)
        }
    }

    fun join(party: Party) {
        if (running) return
        // Only parties whose member count equals size can join; any other party is ignored without
        // a message.
        if (party.allPlayers.size != size) return
        aliveParties.add(party)
        for (p in party.allPlayers) {
            val player = Bukkit.getPlayer(p)!!
            players.add(player)
        }
        party.broadcast("${ChatColor.GOLD}${ChatColor.BOLD}Tournament ${ChatColor.GRAY}⎜ ${ChatColor.WHITE}You have joined the tournament!")
    }

    fun isRunning(): Boolean {
        return running
    }

    /**
     * Lets match code check that a finished match belongs to this tournament before it calls
     * endMatch.
     */
    fun isTournamentMatch(match: Match): Boolean {
        return matches.contains(match)
    }

    fun endMatch(match: Match) {
        matches.remove(match)
    }

    fun isInTournament(player: Player): Boolean {
        return players.contains(player)
    }

    fun isInTournament(party: Party): Boolean {
        return aliveParties.contains(party)
    }

    /**
     * Reads the same flag as isRunning.
     */
    fun hasStarted(): Boolean {
        return running
    }
}
