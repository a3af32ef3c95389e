/*
 * Turns command arguments into LadderRule constants. Completion offers the constant names that
 * start with the typed prefix, ignoring case. transform upper-cases the input before valueOf, so
 * mixed case still resolves. A name with no matching constant is caught, and the valid rules are
 * listed instead.
 */
package net.veldetia.duels.commands.parameter

import net.veldetia.api.command.data.parameter.ParameterType
import net.veldetia.duels.ladder.LadderRule
import org.bukkit.ChatColor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

class LadderRuleParameterType : ParameterType<LadderRule> {

    override fun tabComplete(player: Player, flags: Set<String>, source: String): List<String> {
        val list = mutableListOf<String>()
        LadderRule.values().forEach {
            if (it.name.startsWith(source, true)) {
                list.add(it.name)
            }
        }
        return list
    }

    override fun transform(sender: CommandSender, source: String): LadderRule? {
        return try {
            // valueOf throws for names that are not constants, so the catch below turns that
            // failure into a null result.
            LadderRule.valueOf(source.uppercase())
        } catch (e: Exception) {
            sender.sendMessage("${ChatColor.RED}Invalid ladder rule.")
            sender.sendMessage("${ChatColor.RED}Valid rules: ${LadderRule.values().joinToString(", ")}")
            null
        }
    }

}
