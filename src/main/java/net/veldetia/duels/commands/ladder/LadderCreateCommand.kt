/*
 * Creates a new ladder from a name and an icon material name. The checks run in this order: the
 * icon string must match an XMaterial constant, no ladder may already use the name, the player's
 * hand must not be null, and the material must resolve to an ItemStack. The first failed check
 * sends a message and stops the command. Only after all four pass does the handler build the
 * ladder, with empty item and armor lists, SHARED, BOTH, an empty rule list and false.
 */
package net.veldetia.duels.commands.ladder

import net.veldetia.api.command.Command
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.api.items.XMaterial
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.arena.ArenaType
import net.veldetia.duels.ladder.LadderHandler
import net.veldetia.duels.ladder.LadderType
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

object LadderCreateCommand
{
    @JvmStatic
    @Command(names = arrayOf("ladder create"), permission = "*", async = true)
    fun execute(player: Player, @Param(name = "name") ladderName: String, @Param(name = "icon") icon: String)
    {
        val duelPlugin: DuelPlugin = DuelPlugin.instance
        val ladderHandler: LadderHandler = duelPlugin.ladderHandler

        // Any exception from valueOf ends the command, so an icon name that matches no constant
        // exactly is rejected here.
        val xIcon: XMaterial = try {
            XMaterial.valueOf(icon)
        } catch (ex: Exception) {
            player.sendMessage("§cInvalid icon material.")
            return
        }


        ladderHandler.getLadder(ladderName)?.let {
            player.sendMessage("§cLadder already exists.")
            return
        }

        if(player.itemInHand == null)
        {
            player.sendMessage("§cYou must have an item in your hand to create a ladder.")
            return
        }

        if(xIcon.parseItem() == null)
        {
            player.sendMessage("§cInvalid icon material.")
            return
        }

        val items = arrayListOf<ItemStack>()
        val armor = arrayListOf<ItemStack>()

        // The !! holds because the previous check returned when parseItem gave null.
        val stack = xIcon.parseItem()!!
        ladderHandler.createLadder(ladderName, "null", stack, items, armor, ArenaType.SHARED, LadderType.BOTH, arrayListOf(), false)

        player.sendMessage("§aLadder created.")
    }
}
