/*
 * Renders one arena as a paper item in a management menu and turns clicks into actions. Left,
 * right and middle clicks teleport the clicking player to one of the arena's three stored
 * locations. A drop click flips the arena's inUse flag and reports the new value. The lore reads
 * inUse when the item is built, so it shows the value at that moment.
 */
package net.veldetia.duels.menu.management

import net.veldetia.api.util.bukkit.CC
import net.veldetia.api.util.bukkit.ItemBuilder
import net.veldetia.duels.arena.Arena
import net.veldetia.duels.utils.menu.Button
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.event.inventory.ClickType
import org.bukkit.inventory.ItemStack

class ArenaButton (val arena: Arena)  : Button(){
    override fun getButtonItem(player: Player?): ItemStack {
        return ItemBuilder(Material.PAPER).name("§c" + arena.name)
            .addToLore(
                CC.MENU_BAR,
                "§eUUID: §c" + arena.uuid,
                "§eDisplay Name: §c" + arena.displayName,
                "§eType: §c" + arena.type.name,
                "§eLadders: §c" + arena.ladders.size,
                "§eIn Use: §c" + arena.inUse,
                CC.MENU_BAR,
                "§eLeft Click to teleport to pos1",
                "§eRight Click to teleport to pos2",
                "§eMiddle Click to teleport to spectator pos",
                "§eDrop to change use status",
                CC.MENU_BAR
            ).build()
    }

    override fun clicked(player: Player?, clickType: ClickType?) {
        // Any other click type matches no branch and does nothing. A null player skips the
        // teleport and the message through safe calls, but a drop click still toggles the flag.
        if (clickType == ClickType.LEFT) {
            player?.teleport(arena.locA)
        } else if (clickType == ClickType.RIGHT) {
            player?.teleport(arena.locB)
        } else if (clickType == ClickType.MIDDLE) {
            player?.teleport(arena.spectatorSpawn)
        } else if (clickType == ClickType.DROP) {
            // The message below reads the flag after it is flipped, so it reports the new value.
            arena.inUse = !arena.inUse
            player?.sendMessage("§aYou have changed the use status of the arena to " + arena.inUse)
        }

    }


}
