/*
 * Shows a match's state, ladder name, and player and spectator counts on a paper item whose name
 * is only a colour code and a space. Any click makes the clicker send a /tp command naming the
 * first entry in the match's player list.
 */
package net.veldetia.duels.menu.management

import net.veldetia.api.util.bukkit.CC
import net.veldetia.api.util.bukkit.ItemBuilder
import net.veldetia.duels.match.Match
import net.veldetia.duels.utils.menu.Button
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack

class MatchButton(val match: Match) : Button() {

    override fun getButtonItem(player: Player): ItemStack {
        return ItemBuilder(Material.PAPER).name("§c ")
            .addToLore(
                CC.MENU_BAR,
                "§eMatch State: §c" + match.matchState,
                "§eLadder: §c" + match.ladder.name,
                "§ePlayers: §c" + match.players.size,
                "§eSpectators: §c" + match.spectators.size,
                CC.MENU_BAR,
                "§eClick to spectate",
                CC.MENU_BAR
            ).build()
    }

    override fun clicked(player: Player, clickType: ClickType) {
        // Player.chat sends the text as if the player typed it, so the command runs under the
        // clicker's own permissions.
        player.chat("/tp ${match.players[0].name}")
    }
}
