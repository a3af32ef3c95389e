/*
 * Displays one party's leader, members and full player list in the lore of a paper item, with no
 * click handling.
 */
package net.veldetia.duels.menu.parties

import net.veldetia.api.util.bukkit.CC
import net.veldetia.api.util.bukkit.ItemBuilder
import net.veldetia.duels.parties.Party
import net.veldetia.duels.utils.menu.Button
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

class PartyButton(val party: Party) : Button() {
    /**
     * Members are joined with ", ", so members A and B show as "A, B". The leader and allPlayers
     * are printed through their own string form.
     */
    override fun getButtonItem(player: Player): ItemStack {
        return ItemBuilder(Material.PAPER).name("§c ")
            .addToLore(
                CC.MENU_BAR,
                "§eLeader: §c" + party.leader,
                "§eMembers: §c" + party.members.joinToString(", "),
                "§eAll Players: §c" + party.allPlayers,
                CC.MENU_BAR
            ).build()
    }
}
