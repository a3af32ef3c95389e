/*
 * Turns command arguments into ladders through the ladder handler. Tab completion lists the name
 * of each ladder that starts with the typed text, ignoring case. An unknown name makes transform
 * message the sender and return null.
 */
package net.veldetia.duels.commands.parameter

import net.veldetia.api.command.data.parameter.ParameterType
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.ladder.Ladder
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

class LadderParameterType : ParameterType<Ladder> {

    override fun tabComplete(player: Player, flags: Set<String>, source: String): List<String> {
        val list = mutableListOf<String>()
        DuelPlugin.instance.ladderHandler.getLadders().forEach {
            // An empty source matches every ladder name.
            if (it.name.startsWith(source, true)) {
                list.add(it.name)
            }
        }
        return list
    }

    override fun transform(sender: CommandSender, source: String): Ladder? {
        val ladder = DuelPlugin.instance.ladderHandler.getLadder(source)
        if (ladder == null) {
            sender.sendMessage("§cLadder not found.")
            return null
        }
        return ladder
    }

}
