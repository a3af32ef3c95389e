/*
 * Handles the arena delete command: the arena argument arrives already resolved to an Arena, which
 * is removed from the arena handler before all arenas are saved and the sender is told.
 */
package net.veldetia.duels.commands.arena

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.arena.Arena
import org.bukkit.entity.Player
import kotlin.jvm.JvmStatic

object ArenaDeleteCommand {

    @Command(names = ["arena delete"], permission = "*", async = true)
    @JvmStatic
    fun onCommand(player: Player, @Param(name = "arena") arena: Arena) {
        val arenaHandler = DuelPlugin.instance.arenaHandler

        arenaHandler.deleteArena(arena)
        arenaHandler.saveArenas()
        player.sendMessage("§cArena deleted.")
    }
}
