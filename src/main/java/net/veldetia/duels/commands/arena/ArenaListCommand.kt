/*
 * Handles arena list by opening a new ArenaListMenu for the sender, without changing or saving any
 * arena data.
 */
package net.veldetia.duels.commands.arena

import net.veldetia.api.command.Command
import net.veldetia.duels.menu.management.ArenaListMenu
import org.bukkit.entity.Player
import kotlin.jvm.JvmStatic

object ArenaListCommand {

    @Command(names = ["arena list"], permission = "*", async = true)
    @JvmStatic
    fun onCommand(player: Player) {
        ArenaListMenu().openMenu(player)
    }
}
