/*
 * Handles arena reload by asking the arena handler to reload its arenas and then telling the
 * sender; it takes no arguments and does not save first.
 */
package net.veldetia.duels.commands.arena

import net.veldetia.api.command.Command
import net.veldetia.duels.DuelPlugin
import org.bukkit.entity.Player
import kotlin.jvm.JvmStatic

object ArenaReloadCommand {

    @Command(names = ["arena reload"], permission = "*", async = true)
    @JvmStatic
    fun onCommand(player: Player) {
        val arenaHandler = DuelPlugin.instance.arenaHandler

        arenaHandler.reloadArenas()
        player.sendMessage("§aAll of the arenas have been reloaded.")
    }
}
