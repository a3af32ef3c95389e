/*
 * Three commands copy the sender's current location into one arena field each: position 1,
 * position 2 or the spectator spawn. Each saves all arenas right after. They follow arena create,
 * which seeds all three fields with the same location.
 */
package net.veldetia.duels.commands.arena

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.arena.Arena
import org.bukkit.entity.Player
import kotlin.jvm.JvmStatic

object ArenaPositionCommands {

    /**
     * The posblue alias sets locA, the same field that pos1 sets.
     */
    @Command(names = ["arena pos1", "arena posblue"], permission = "*", async = true)
    @JvmStatic
    fun pos1(player: Player, @Param(name = "arena") arena: Arena) {
        val arenaHandler = DuelPlugin.instance.arenaHandler

        arena.locA = player.location
        arenaHandler.saveArenas()
        player.sendMessage("§aArena position 1 set.")
    }
    /**
     * The posred alias sets locB, the same field that pos2 sets.
     */
    @Command(names = ["arena pos2", "arena posred"], permission = "*", async = true)
    @JvmStatic
    fun pos2(player: Player, @Param(name = "arena") arena: Arena) {
        val arenaHandler = DuelPlugin.instance.arenaHandler

        arena.locB = player.location
        arenaHandler.saveArenas()
        player.sendMessage("§aArena position 2 set.")
    }

    @Command(names = ["arena specpos"], permission = "*", async = true)
    @JvmStatic
    fun specPos(player: Player, @Param(name = "arena") arena: Arena) {
        val arenaHandler = DuelPlugin.instance.arenaHandler

        // Only the specpos name sets spectatorSpawn.
        arena.spectatorSpawn = player.location
        arenaHandler.saveArenas()
        player.sendMessage("§aArena spectator spawn set.")
    }
}
