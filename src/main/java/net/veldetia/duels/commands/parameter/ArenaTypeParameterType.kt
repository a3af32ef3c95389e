/*
 * Turns command arguments into ArenaType constants. Tab completion offers the constants that start
 * with the typed text, ignoring case. transform upper-cases the input before valueOf, so any
 * casing of a constant name works. An unknown name is caught and answered with the list of valid
 * types.
 */
package net.veldetia.duels.commands.parameter

import net.veldetia.api.command.data.parameter.ParameterType
import net.veldetia.duels.arena.ArenaType
import org.bukkit.ChatColor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

class ArenaTypeParameterType : ParameterType<ArenaType> {

    override fun tabComplete(player: Player, flags: Set<String>, source: String): List<String> {
        val list = mutableListOf<String>()
        ArenaType.values().forEach {
            // When source is empty, every constant matches.
            if (it.name.startsWith(source, true)) {
                list.add(it.name)
            }
        }
        return list
    }

    override fun transform(sender: CommandSender, source: String): ArenaType? {
        return try {
            ArenaType.valueOf(source.uppercase())
        } catch (e: Exception) {
            sender.sendMessage("${ChatColor.RED}Invalid arena type.")
            sender.sendMessage("${ChatColor.RED}Valid types: ${ArenaType.values().joinToString(", ")}")
            null
        }

    }

}
