/*
 * Keeps every party, plus a map from each player UUID to that player's party, so finding a
 * player's party is one map read. createParty, addToParty, removeFromParty and disband update the
 * list, the map and the party's members together. join, kick, leave and transfer wrap those
 * updates in chat messages. Invitations sit in their own list, matched by sender and receiver
 * UUIDs.
 */
package net.veldetia.duels.parties

import net.veldetia.duels.parties.invitation.PartyInvitation
import net.veldetia.duels.utils.bukkit.CC
import net.md_5.bungee.api.chat.ClickEvent
import net.md_5.bungee.api.chat.TextComponent
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import java.util.UUID

class PartyHandler {

    /**
     * Disband takes a party out of this list; leaving or kicking only edits its members.
     */
    val parties: ArrayList<Party> = ArrayList()
    /**
     * Holds leaders and members alike; a UUID missing here counts as being in no party.
     */
    val partyCache: HashMap<UUID, Party> = HashMap()

    val invites: ArrayList<PartyInvitation> = ArrayList()

    fun getParty(uuid: UUID): Party? {
        return partyCache[uuid]
    }

    fun join(player: Player, party: Party) {
        val uuid = player.uniqueId
        // The add runs before the broadcast, so the new member also sees the join message.
        addToParty(uuid, party)
        party.broadcast("§6§lParty §7⎜" + CC.YELLOW + player.name + " §fhas joined the party.")
    }

    fun kick(player: Player, party: Party) {
        val uuid = player.uniqueId
        // Removal looks up the player's cached party rather than the argument, and runs before the
        // broadcast, so the kicked player does not see the message.
        removeFromParty(uuid)
        party.broadcast("§6§lParty §7⎜" + CC.YELLOW + player.name + " §fwas kicked from the party.")
    }

    fun leave(player: Player) {
        val uuid = player.uniqueId
        val party = getParty(uuid)

        if (party == null) {
            player.sendMessage("§cError occurred while leaving party.")
            return
        }

        // Leaders are not in members, so removeFromParty could not take them out; the whole party
        // is disbanded instead.
        if (party.leader == player.uniqueId) {
            disband(party, DisbandReason.COMMAND)
            return
        }

        removeFromParty(player.uniqueId)
        player.sendMessage("§6§lParty §7⎜ §aYou have left the party.")
    }

    /**
     * Membership is not checked first, so adding the same UUID twice puts it in members twice.
     */
    fun addToParty(uuid: UUID, party: Party) {
        party.members.add(uuid)
        partyCache[uuid] = party
    }

    fun createParty(leader: UUID): Party {
        val party = Party(leader, ArrayList())
        parties.add(party)
        partyCache[leader] = party
        return party
    }

    /**
     * A UUID with no cached party is ignored.
     */
    fun removeFromParty(uuid: UUID) {
        val party = partyCache[uuid]
        if (party != null) {
            party.members.remove(uuid)
            partyCache.remove(uuid)
        }
    }

    fun hasSentInvite(uuid: UUID): Boolean {
        // True while any stored invitation has this sender, whatever its receiver or age.
        return invites.any { it.sender == uuid }
    }

    fun getInviteFrom(sender: UUID, receiver: UUID): PartyInvitation? {
        // When several match, this returns the one added first, since the list keeps insertion
        // order.
        return invites.firstOrNull { it.sender == sender && it.receiver == receiver }
    }

    fun disband(party: Party, reason: DisbandReason) {
        parties.remove(party)
        // Cache entries are cleared for the leader and every member, online or not; only online
        // players get the message, and any reason other than COMMAND gives the logout text.
        party.allPlayers.forEach {
            val player = Bukkit.getPlayer(it)
            partyCache.remove(it)

            if (player != null)
                player.sendMessage(
                    "§6§lParty §7⎜" + CC.RED + "Your party has been disbanded " +
                            (if (reason == DisbandReason.COMMAND) "by the leader." else "due to the leader logging out.")
                )
        }
    }

    fun sendInvite(senderUUID: UUID, receiver: UUID) {
        val invite = PartyInvitation(senderUUID, receiver)
        // Stored even when either player is offline; only the messages need both online.
        invites.add(invite)

        val target = Bukkit.getPlayer(receiver)
        val sender = Bukkit.getPlayer(senderUUID)

        if (target != null && sender != null) {
            val message = TextComponent("§6§lParty §7⎜ §e" + sender.name + " §fhas invited you to join their party. §a[Click to join]")
            // Clicking makes the receiver run /party join with the sender's name.
            message.clickEvent = ClickEvent(ClickEvent.Action.RUN_COMMAND, "/party join " + sender.name)

            target.sendMessage(" ")
            target.spigot().sendMessage(message)
            target.sendMessage(" ")
        }

        val party = getParty(senderUUID)
        // Members are told only when both players are online and the sender already has a party.
        if (target != null && sender != null) party?.broadcast("§6§lParty §7⎜ §e" + sender.name + " §fhas invited §e" + target.name + " §fto join their party.")
    }

    fun transfer(party: Party, target: Player) {
        val oldLeader = party.leader
        val newLeader = target.uniqueId

        party.leader = newLeader
        // the new leader is no longer a plain member
        party.members.remove(newLeader)
        // The cache needs no update, since both UUIDs still map to this same party.
        party.members.add(oldLeader)

        party.broadcast("§6§lParty §7⎜ §e" + target.name + " §fhas been made the new leader of the party.")
    }
}
