package net.veldetia.duels.match.teams

import org.bukkit.ChatColor

/**
 * The two teams for Duels:
 * 1. TeamColor.RED
 * 2. TeamColor.BLUE
 */
enum class TeamColor(
    val color: ChatColor
) {

    /**
     * Each team carries the ChatColor of the same name.
     */
    RED(ChatColor.RED),
    BLUE(ChatColor.BLUE)

}
