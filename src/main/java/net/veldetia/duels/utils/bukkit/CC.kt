package net.veldetia.duels.utils.bukkit

import org.bukkit.ChatColor

object CC {

    val GOLD = ChatColor.GOLD.toString()
    val YELLOW = ChatColor.YELLOW.toString()
    val WHITE = ChatColor.WHITE.toString()
    val RED = ChatColor.RED.toString()

    // A grey struck-through line as wide as the chat box.
    val CHAT_BAR = ChatColor.GRAY.toString() + ChatColor.STRIKETHROUGH + "-".repeat(53)
}
