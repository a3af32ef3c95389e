/*
 * Lists every entry in the inventory handler's cached inventories map to the calling player,
 * showing each key and its value's location, framed between two chat bars.
 */
package net.veldetia.duels.commands.debug

import net.veldetia.api.command.Command
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.utils.bukkit.CC
import org.bukkit.entity.Player

object CachedInventoriesCommand {

    @Command(names = ["cachedinventories"], permission = "duels.debug.cachedinventories", description = "View cached inventories")
    @JvmStatic
    fun onCommand(player: Player) {
        player.sendMessage(CC.CHAT_BAR)

        val inventories = DuelPlugin.instance.inventoryHandler.inventories
        // Entries print in the map's own iteration order, and an empty map prints only the two
        // bars.
        for ((key, value) in inventories) {
            player.sendMessage("${CC.GOLD}$key")
            player.sendMessage("${CC.GOLD}  ${CC.YELLOW}Location: ${CC.WHITE}${value.location}")
        }

        player.sendMessage(CC.CHAT_BAR)
    }
}
