/*
 * Turns command arguments into arenas. Tab completion offers the name of each arena that starts
 * with the typed text, ignoring case. transform looks the arena up by name, messages the sender
 * and returns null when no arena matches.
 */
package net.veldetia.duels.commands.parameter

import net.veldetia.api.command.data.parameter.ParameterType
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.arena.Arena
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

class ArenaParameterType : ParameterType<Arena> {

    override fun tabComplete(player: Player, flags: Set<String>, source: String): List<String> {
        val completions = mutableListOf<String>()

        DuelPlugin.instance.arenaHandler.arenas.forEach {
            // An empty source matches every arena, so all names are offered before anything is
            // typed.
            if (it.name.startsWith(source, true)) {
                completions.add(it.name)
            }
        }

        return completions
    }

    override fun transform(sender: CommandSender, source: String): Arena? {
        val arena = DuelPlugin.instance.arenaHandler.getArenaByName(source)
        if (arena == null) {
            sender.sendMessage("§cArena not found.")
            return null
        }
        return arena
    }

}
