/*
 * Turns command arguments into TournamentType constants. Completion lists the constant names that
 * start with the typed prefix, ignoring case. transform upper-cases the argument before valueOf,
 * so casing does not matter. When valueOf throws, the sender gets the valid types and the result
 * is null.
 */
package net.veldetia.duels.commands.parameter

import net.veldetia.api.command.data.parameter.ParameterType
import net.veldetia.duels.tournaments.objects.TournamentType
import org.bukkit.ChatColor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

class TournamentTypeParameterType : ParameterType<TournamentType> {

    override fun tabComplete(player: Player, flags: Set<String>, source: String): List<String> {
        val list = mutableListOf<String>()
        TournamentType.values().forEach {
            // An empty source matches every constant here as well.
            if (it.name.startsWith(source, true)) {
                list.add(it.name)
            }
        }
        return list
    }

    override fun transform(sender: CommandSender, source: String): TournamentType? {
        return try {
            TournamentType.valueOf(source.uppercase())
        } catch (e: Exception) {
            sender.sendMessage("${ChatColor.RED}Invalid tournament type.")
            sender.sendMessage("${ChatColor.RED}Valid types: ${TournamentType.values().joinToString(", ")}")
            null
        }
    }

}
