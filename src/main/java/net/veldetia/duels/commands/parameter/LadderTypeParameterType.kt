/*
 * Turns command arguments into LadderType constants. Completion offers the constant names that
 * start with the typed prefix, ignoring case. Input is upper-cased before valueOf, so any casing
 * resolves. An unknown name is caught, the valid types are sent, and null is returned.
 */
package net.veldetia.duels.commands.parameter

import net.veldetia.api.command.data.parameter.ParameterType
import net.veldetia.duels.ladder.LadderType
import org.bukkit.ChatColor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

class LadderTypeParameterType : ParameterType<LadderType> {

    override fun tabComplete(player: Player, flags: Set<String>, source: String): List<String> {
        val list = mutableListOf<String>()
        LadderType.values().forEach {
            // An empty prefix keeps every constant in the list.
            if (it.name.startsWith(source, true)) {
                list.add(it.name)
            }
        }
        return list
    }

    override fun transform(sender: CommandSender, source: String): LadderType? {
        return try {
            LadderType.valueOf(source.uppercase())
        } catch (e: Exception) {
            sender.sendMessage("${ChatColor.RED}Invalid ladder type.")
            sender.sendMessage("${ChatColor.RED}Valid types: ${LadderType.values().joinToString(", ")}")
            null
        }
    }

}
