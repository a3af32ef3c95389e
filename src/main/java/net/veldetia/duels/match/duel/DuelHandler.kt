/*
 * Sends and accepts duel invites between single players or between parties. Sending an invite
 * stores it in a shared list and announces it with a clickable chat message that runs the accept
 * command. Accepting removes the invite and hands its ladder and arena to MatchHandler, which
 * builds the match. Lookups match the accepter as target and the inviter as sender, so an invite
 * only works in the direction it was sent.
 */
package net.veldetia.duels.match.duel

import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.arena.Arena
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.match.MatchHandler
import net.veldetia.duels.match.duel.invites.DuelInvite
import net.veldetia.duels.match.duel.invites.impl.PartyDuelInvite
import net.veldetia.duels.match.duel.invites.impl.PlayerDuelInvite
import net.veldetia.duels.parties.Party
import net.veldetia.duels.parties.PartyHandler
import net.md_5.bungee.api.chat.BaseComponent
import net.md_5.bungee.api.chat.ClickEvent
import net.md_5.bungee.api.chat.HoverEvent
import net.md_5.bungee.api.chat.TextComponent
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import java.util.UUID

class DuelHandler {

    /**
     * Holds pending player and party invites in one list. Sending the same invite twice adds two
     * entries.
     */
    val invites = ArrayList<DuelInvite<*>>()
    val duelPlugin = DuelPlugin.instance

    /**
     * Both handlers are read once, when DuelHandler is constructed. A handler replaced on the
     * plugin later is not seen here.
     */
    val matchHandler: MatchHandler = duelPlugin.matchHandler
    val partyHandler: PartyHandler = duelPlugin.partyHandler

    fun handleSendDuelInvite(sender: Player, receiver: Player, ladder: Ladder, arena: Arena) {
        // A sender in a party can only challenge a receiver who is also in a party. If the
        // receiver has none, nothing is sent and the sender gets no message. A sender without a
        // party always sends a one-to-one invite, even to a party member.
        if (partyHandler.getParty(sender.uniqueId) != null) {
            val receiverParty = partyHandler.getParty(receiver.uniqueId)
            val senderParty = partyHandler.getParty(sender.uniqueId)

            if (receiverParty == null) {
                return
            }

            if (senderParty != null) {
                sendDuelInvitation(sender, senderParty, receiverParty, ladder, arena)
            }
        } else {
            sendDuelInvitation(sender, receiver, ladder, arena)
        }
    }

    private fun sendDuelInvitation(sender: Player, target : Player, ladder: Ladder, arena: Arena) {
        val invite = PlayerDuelInvite(sender, target, ladder, arena)
        invites.add(invite)

        val message = TextComponent("§6§lDuels §7⎜ §a${sender.name} §fhas invited you to a §b${ladder.name} §fduel on §e${arena.name}§f!")
        message.clickEvent = ClickEvent(ClickEvent.Action.RUN_COMMAND, "/duel accept ${sender.name}")
        message.hoverEvent = HoverEvent(HoverEvent.Action.SHOW_TEXT, arrayOf<BaseComponent>(TextComponent("§aClick to accept the duel")))

        target.spigot().sendMessage(message)
        sender.sendMessage("§6§lDuels §7⎜ §fYou've sent a duel invite to §b${target.name}§f.")
    }

    private fun sendDuelInvitation(senderPlayer: Player, sender : Party, target : Party, ladder: Ladder, arena: Arena) {
        val invite = PartyDuelInvite(sender, target, ladder, arena)
        invites.add(invite)

        // The invite is stored before this lookup. If the target leader is offline, getPlayer
        // gives null and !! throws.
        val leader = Bukkit.getPlayer(target.leader)!!


        val message = TextComponent("§6§lDuels §7⎜ §a${senderPlayer.name}§f's party §fhas invited your party to a §b${ladder.name} §fduel on §e${arena.name}§f.")
        message.clickEvent = ClickEvent(ClickEvent.Action.RUN_COMMAND, "/duel accept ${senderPlayer.name}")
        message.hoverEvent = HoverEvent(HoverEvent.Action.SHOW_TEXT, arrayOf<BaseComponent>(TextComponent("§aClick to accept the duel")))

        leader.spigot().sendMessage(message)
        senderPlayer.sendMessage("§6§lDuels §7⎜ §fYou've sent a duel invite to §b${leader.name}'s party§f.")
    }

    fun hasInvitedPlayer(accepter : UUID, from : UUID): Boolean {
        return invites.filterIsInstance<PlayerDuelInvite>().any { it.target == accepter && it.sender == from }
    }

    fun hasInvitedParty(accepter : Party, from : Party): Boolean {
        return invites.filterIsInstance<PartyDuelInvite>().any { it.target == accepter && it.sender == from }
    }

    fun acceptInvite(accepter : Party, from : Party) {
        val team1 = ArrayList(accepter.allPlayers)
        val team2 = ArrayList(from.allPlayers)
        // first throws NoSuchElementException when no matching invite exists, which
        // hasInvitedParty can rule out beforehand.
        val invite = invites.filterIsInstance<PartyDuelInvite>().first { it.target == accepter && it.sender == from }
        invites.remove(invite)

        // The accepter's side becomes the blue first team. MatchHandler may still replace the
        // invite's arena with a free clone or another arena of the ladder.
        matchHandler.create(invite.ladder, invite.arena, team1, team2)
    }

    fun acceptInvite(accepter : UUID, from : UUID) {
        // Example: Alice invites Bob, and Bob accepts with acceptInvite(Bob, Alice). This gives
        // team1 = [Bob] (blue) and team2 = [Alice] (red).
        val team1 = arrayListOf(accepter)
        val team2 = arrayListOf(from)
        val invite = invites.filterIsInstance<PlayerDuelInvite>().first { it.target == accepter && it.sender == from }
        invites.remove(invite)

        matchHandler.create(invite.ladder, invite.arena, team1, team2)
    }
}
