/*
 * Makes the item in the player's hand the ladder's display icon and then saves. An empty hand is
 * rejected.
 */
package net.veldetia.duels.commands.ladder

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.ladder.LadderHandler
import org.bukkit.Material
import org.bukkit.entity.Player

object LadderIconCommand
{
    val duelPlugin: DuelPlugin = DuelPlugin.instance
    val ladderHandler: LadderHandler = duelPlugin.ladderHandler

    @JvmStatic
    @Command(names = arrayOf("ladder seticon"), permission = "*", async = true)
    fun onCommand(player: Player, @Param(name = "ladder") ladder: Ladder) {
        // Null and AIR both count as an empty hand. The null test comes first, so reading type
        // never dereferences null, and === on an enum constant compares identity, just as ==
        // would.
        if (player.itemInHand == null || player.itemInHand.type === Material.AIR)
        {
            player.sendMessage("§cYou must hold an item in your hand.")
            return
        }

        val icon = player.itemInHand
        // Whatever the held stack carries, such as its amount, name or meta, goes into displayItem
        // as it is held.
        ladder.displayItem = icon
        ladderHandler.save()
        player.sendMessage("§aLadder icon changed.")
    }
}
