/*
 * Handles arena settype, which replaces an existing arena's type in memory, saves all arenas, and
 * echoes the new type back to the sender.
 */
package net.veldetia.duels.commands.arena

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.arena.Arena
import net.veldetia.duels.arena.ArenaType
import org.bukkit.entity.Player
import kotlin.jvm.JvmStatic

object ArenaTypeCommand {

    @Command(names = ["arena settype"], permission = "*", async = true)
    @JvmStatic
    fun onCommand(player: Player, @Param(name = "arena") arena: Arena, @Param(name = "type") type: ArenaType) {
        val arenaHandler = DuelPlugin.instance.arenaHandler

        arena.type = type
        arenaHandler.saveArenas()
        // The enum constant's name is lowercased for display, so a constant named ABC is shown as
        // abc.
        player.sendMessage("§aArena type set to §e${type.name.toLowerCase()}§a.")
    }
}
