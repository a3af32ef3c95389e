/*
 * Opens the party list menu for a player with the "*" permission when they run party adminlist.
 */
package net.veldetia.duels.commands.party

import net.veldetia.api.command.Command
import net.veldetia.duels.menu.parties.PartyListMenu
import org.bukkit.entity.Player

object PartyAdminListCommand {
    @JvmStatic
    @Command(names = ["party adminlist"],permission = "*")
    fun onCommand(sender: Player) {
        PartyListMenu().openMenu(sender)
    }
}
