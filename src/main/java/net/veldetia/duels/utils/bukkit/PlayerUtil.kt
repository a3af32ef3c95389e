package net.veldetia.duels.utils.bukkit

import java.util.UUID

import net.minecraft.server.v1_8_R3.ChatComponentText
import net.minecraft.server.v1_8_R3.PacketPlayOutChat
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer
import org.bukkit.entity.Player

object PlayerUtil {

    // Players held in place by denyMovement; MovementListener cancels their moves.
    val frozen: MutableSet<UUID> = HashSet()

    fun denyMovement(player: Player) {
        frozen.add(player.uniqueId)
    }

    fun allowMovement(player: Player) {
        frozen.remove(player.uniqueId)
    }

    // The 1.8 API has no action bar, so the server's chat packet is sent at position 2, the action bar's.
    fun sendActionbar(player: Player, message: String) {
        (player as CraftPlayer).handle.playerConnection.sendPacket(PacketPlayOutChat(ChatComponentText(message), 2))
    }

    fun sendTitle(player: Player, title: String, subtitle: String) {
        player.sendTitle(title, subtitle)
    }
}
