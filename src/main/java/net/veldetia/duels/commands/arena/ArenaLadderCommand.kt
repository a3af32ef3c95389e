/*
 * Two commands add a ladder to an arena's ladders collection or remove one from it. Each change is
 * followed by a save of all arenas and a message to the sender.
 */
package net.veldetia.duels.commands.arena

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.arena.Arena
import net.veldetia.duels.ladder.Ladder
import org.bukkit.entity.Player
import kotlin.jvm.JvmStatic

object ArenaLadderCommand {

    @Command(names = ["arena addladder"], permission = "*", async = true)
    @JvmStatic
    fun executeAdd(player: Player, @Param(name = "arena") arena: Arena, @Param(name = "ladder") ladder: Ladder) {
        val arenaHandler = DuelPlugin.instance.arenaHandler

        // Whether adding a ladder that is already present duplicates it depends on whether ladders
        // is a set or a list.
        arena.ladders.add(ladder)
        arenaHandler.saveArenas()
        player.sendMessage("§aAdded ladder to arena.")
    }

    @Command(names = ["arena removeladder"], permission = "*", async = true)
    @JvmStatic
    fun executeRemove(player: Player, @Param(name = "arena") arena: Arena, @Param(name = "ladder") ladder: Ladder) {
        val arenaHandler = DuelPlugin.instance.arenaHandler

        // Removing a ladder that is not in the arena changes nothing, yet the save and the success
        // message still run.
        arena.ladders.remove(ladder)
        arenaHandler.saveArenas()
        player.sendMessage("§aRemoved ladder from arena.")
    }
}
