package net.veldetia.duels.utils.bukkit

import java.util.UUID

import net.md_5.bungee.api.ChatMessageType
import net.md_5.bungee.api.chat.TextComponent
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

    fun sendActionbar(player: Player, message: String) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent(message))
    }

    fun sendTitle(player: Player, title: String, subtitle: String) {
        player.sendTitle(title, subtitle)
    }
}
