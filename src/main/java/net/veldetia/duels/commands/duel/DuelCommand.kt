/*
 * Handles the duel command and its accept subcommand. Sending a duel runs early-return checks on
 * both players, where each failure sends one red message and stops. If all pass, it opens a ladder
 * menu aimed at the target, and no invite is recorded in this method. Accepting checks both
 * players' state, then branches on the acceptor's party. A party accept needs a party invite and
 * every member of the acceptor's party free and at spawn. A solo accept needs a player invite.
 */
package net.veldetia.duels.commands.duel

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.match.MatchHandler
import net.veldetia.duels.match.duel.DuelHandler
import net.veldetia.duels.menu.duels.LadderPickMenu
import net.veldetia.duels.parties.PartyHandler
import net.veldetia.duels.tournaments.TournamentHandler
import net.veldetia.duels.utils.worldguard.RegionUtil
import org.bukkit.GameMode
import org.bukkit.entity.Player

object DuelCommand {

    /**
     * These handlers are read once, when the object is first initialised, so DuelPlugin.instance
     * must already be set before any command here runs.
     */
    val duelPlugin: DuelPlugin = DuelPlugin.instance
    val matchHandler: MatchHandler = duelPlugin.matchHandler
    val duelHandler: DuelHandler = duelPlugin.duelHandler
    val partyHandler: PartyHandler = duelPlugin.partyHandler
    val tournamentHandler: TournamentHandler = duelPlugin.tournamentHandler

    @Command(names = ["duel"])
    @JvmStatic
    fun onCommand(player: Player, @Param(name = "target") target: Player) {
        if (target == player) {
            player.sendMessage("§cYou cannot duel yourself.")
            return
        }

        if (matchHandler.isInMatch(player)) {
            player.sendMessage("§cYou are already in a duel.")
            return
        }

        if (matchHandler.isSpectating(player)) {
            player.sendMessage("§cYou are spectating a match.")
            return
        }

        // The safe call compared with true treats "no current tournament" the same as "not in a
        // tournament".
        if (tournamentHandler.currentTournament?.isInTournament(player) == true) {
            player.sendMessage("§cYou are already in a tournament.")
            return
        }

        if (tournamentHandler.currentTournament?.isInTournament(target) == true) {
            player.sendMessage("§cThat player is in a tournament.")
            return
        }

        // The target comes first and the sender second, which is the same pair that duelAccept
        // looks up when the target later accepts.
        if (duelHandler.hasInvitedPlayer(target.uniqueId, player.uniqueId)) {
            player.sendMessage("§cYou have already invited ${target.name} to a duel.")
            return
        }

        // check the parties of both players
        val senderParty = partyHandler.getParty(player.uniqueId)
        val targetParty = partyHandler.getParty(target.uniqueId)

        // Both players must be solo or both must be in parties. Mixing the two is refused, and two
        // different parties go on to the menu.
        if (senderParty == null && targetParty != null) {
            player.sendMessage("§cThis player is in a party, please create a party first to duel them.")
            return
        }

        if (senderParty != null && targetParty == null) {
            player.sendMessage("§c${target.name} isn't in a party. Please leave your party first or tell them to create a party.")
            return
        }

        if (senderParty != null && (senderParty == targetParty)) {
            player.sendMessage("§cYou cannot duel a player in your own party.")
            return
        }

        LadderPickMenu(target, true).openMenu(player)
    }

    @Command(names = ["duel accept"])
    @JvmStatic
    fun duelAccept(player: Player, @Param(name = "target") target: Player) {
        if (target == player) {
            player.sendMessage("§cYou cannot duel yourself.")
            return
        }

        // Vanish and mod mode are detected through metadata keys. Party members get this same
        // check in the loop below.
        if (player.hasMetadata("vanish") || player.hasMetadata("modmode") || player.gameMode == GameMode.CREATIVE) {
            player.sendMessage("§cYou cannot duel while vanished or in creative mode.")
            return
        }

        if (tournamentHandler.currentTournament?.isInTournament(player) == true) {
            player.sendMessage("§cYou are already in a tournament.")
            return
        }

        if (matchHandler.isInMatch(player)) {
            player.sendMessage("§cYou are already in a duel.")
            return
        }

        if (matchHandler.isSpectating(player)) {
            player.sendMessage("§cYou are spectating a match.")
            return
        }

        if (matchHandler.isInMatch(target)) {
            player.sendMessage("§cThat player is already in a duel.")
            return
        }

        if (tournamentHandler.currentTournament?.isInTournament(target) == true) {
            player.sendMessage("§cThat player is already in a tournament.")
            return
        }

        if (matchHandler.isSpectating(target)) {
            player.sendMessage("§cThat player is spectating a match.")
            return
        }

        // Only the acceptor's party picks the branch. A solo acceptor takes the player-invite path
        // even if the target is in a party.
        val senderInParty = partyHandler.getParty(player.uniqueId) != null
        if (senderInParty) {
            val targetParty = partyHandler.getParty(target.uniqueId) ?: run {
                player.sendMessage("§cThat player is not in a party.")
                return
            }
            // The party is looked up again because the earlier lookup kept only a boolean. This
            // return fires only if the party vanished between the two calls.
            val senderParty = partyHandler.getParty(player.uniqueId) ?: run {
                player.sendMessage("§cYou are not in a party.")
                return
            }
            // The acceptor's party goes first and the inviting party second, matching the order
            // used for player invites.
            val hasAnInvite = duelHandler.hasInvitedParty(senderParty, targetParty)

            if (!hasAnInvite) {
                player.sendMessage("§cYou do not have an invite from that party.")
                return
            }

            // Only the acceptor's party members are checked, and the first failing member aborts
            // the accept. Because forEach is inline, each return here exits duelAccept itself, not
            // just the lambda.
            senderParty.members.forEach { member ->
                val memberPlayer = duelPlugin.server.getPlayer(member)
                if (matchHandler.isInMatch(memberPlayer)) {
                    player.sendMessage("§cA member in your party is already in a duel.")
                    return
                }
                if (matchHandler.isSpectating(memberPlayer)) {
                    player.sendMessage("§cA member in your party is spectating a match.")
                    return
                }
                if (tournamentHandler.currentTournament?.isInTournament(memberPlayer) == true) {
                    player.sendMessage("§cA member in your party is already in a tournament.")
                    return
                }
                if (memberPlayer.hasMetadata("vanish") || memberPlayer.hasMetadata("modmode") || memberPlayer.gameMode == GameMode.CREATIVE) {
                    player.sendMessage("§cA member in your party is vanished or in creative mode.")
                    return
                }
                // Each member must stand inside the region named spawn, as resolved by RegionUtil.
                if (!RegionUtil.isWithinRegion(memberPlayer.location, "spawn")) {
                    player.sendMessage("§cA member in your party is not at spawn.")
                    return
                }
            }

            // This is reached only when every member has passed all of the checks above.
            duelHandler.acceptInvite(senderParty, targetParty)
        } else {
            val hasAnInvite = duelHandler.hasInvitedPlayer(player.uniqueId, target.uniqueId)

            if (!hasAnInvite) {
                player.sendMessage("§cYou do not have an invite from that player.")
                return
            }

            // This uses the same argument order as the hasInvitedPlayer check just above.
            duelHandler.acceptInvite(player.uniqueId, target.uniqueId)
        }
    }
}
