/*
 * Two commands move a ladder's kit between a player and the stored ladder. setitems copies the
 * player's inventory and armor slots into the ladder's lists and saves. giveitems clears the
 * player's inventory and writes those lists back slot by slot. Both rely on position: index i of
 * items maps to inventory slot i, and index i of armor maps to armor slot i.
 */
package net.veldetia.duels.commands.ladder

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.ladder.LadderHandler
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

object LadderItemsCommand
{
    val duelPlugin: DuelPlugin = DuelPlugin.instance
    val ladderHandler: LadderHandler = duelPlugin.ladderHandler

    @JvmStatic
    @Command(names = arrayOf("ladder setitems"), permission = "*", async = true)
    fun onCommand(player: Player, @Param(name = "ladder") ladder: Ladder) {
        val items = mutableListOf<ItemStack>()
        // Every slot position is copied, empty ones included, which keeps list indices aligned
        // with slot numbers.
        items.addAll(player.inventory.contents)
        val armor = mutableListOf<ItemStack>()
        armor.addAll(player.inventory.armorContents)
        ladder.items = items
        ladder.armor = armor
        ladderHandler.save()
        player.sendMessage("§aLadder items set.")
    }

    // Registered without async = true, unlike every other command in these files.
    @JvmStatic
    @Command(names = arrayOf("ladder giveitems"), permission = "*")
    fun execute(player: Player, @Param(name = "ladder") ladder: Ladder) {
        val items = ladder.items
        val armor = ladder.armor

        player.inventory.clear()
        // minOf bounds the loop by both sizes. For example, a 40-entry list written into a 36-slot
        // inventory fills slots 0 to 35 and ignores the rest.
        for (i in 0 until minOf(player.inventory.size, items.size)) {
            player.inventory.setItem(i, items[i])
        }

        // getArmorContents returns a copy, so fill it and write it back
        val armorContents = player.inventory.armorContents
        // Armor uses the same bound: with 4 armor slots and a longer stored list, only the first
        // four entries are written.
        for (i in 0 until minOf(armorContents.size, armor.size)) {
            armorContents[i] = armor[i]
        }
        player.inventory.armorContents = armorContents

        player.sendMessage("§aLadder items set.")
    }

}
