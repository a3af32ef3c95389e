/*
 * Handles the arena create command by deriving a stripped base name from the given name and
 * refusing any name that is already registered. Otherwise it registers a new arena of the given
 * type and saves all arenas.
 */
package net.veldetia.duels.commands.arena

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.arena.ArenaType
import org.bukkit.entity.Player
import kotlin.jvm.JvmStatic
import kotlin.text.Regex

object ArenaCreateCommand {

    @Command(names = ["arena create"], permission = "*", async = true)
    @JvmStatic
    fun onCommand(player: Player, @Param(name = "arena") name: String, @Param(name = "type") type: ArenaType) {
        val arenaHandler = DuelPlugin.instance.arenaHandler

        // Removes hyphens, then each number from 1 to 999, longest first. For example, "sky-12"
        // becomes "sky", so numbered copies share one stripped name.
        val newName = name.replace("-", "").replace(Regex("([1-9][0-9][0-9]|[1-9][0-9]|[1-9])"), "")

        // The lookup uses the raw name, not the stripped one, so "sky1" and "sky2" can both exist
        // and share the stripped name "sky".
        if (arenaHandler.getArenaByName(name) != null)
        {
            player.sendMessage("§cArena already exists.")
            return
        }

        // All three positions start at the sender's current location until the pos1, pos2 and
        // specpos commands replace them.
        arenaHandler.createArena(name, newName, player.location, player.location, player.location, type)
        arenaHandler.saveArenas()
        player.sendMessage("§aArena created. Set positions using /arena pos1, /arena pos2 and /arena specpos")
    }
}
