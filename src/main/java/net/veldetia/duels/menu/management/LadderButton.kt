/*
 * Builds a display-only paper item that shows a ladder's fields in its lore. It defines no click
 * handling of its own.
 */
package net.veldetia.duels.menu.management

import net.veldetia.api.util.bukkit.CC
import net.veldetia.api.util.bukkit.ItemBuilder
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.utils.menu.Button
import org.bukkit.Material
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

class LadderButton (val ladder: Ladder) : Button() {
    /**
     * Specific arena, arena type, ladder type and description are joined through their string
     * form, so a null value shows as the text null. The display item shows only its material name,
     * and the rules show only their count.
     */
    override fun getButtonItem(player: Player?): ItemStack {
        return ItemBuilder(Material.PAPER).name("§c" + ladder.name)
            .addToLore(
                CC.MENU_BAR,
                "§eUUID: §c" + ladder.uuid,
                "§eSpecific Arena: §c" + ladder.specificArena,
                "§eArena Type: §c" + ladder.arenaType,
                "§eLadder Type: §c" + ladder.ladderType,
                "§eDescription: §c" + ladder.description,
                "§eDisplay Item: §c" + ladder.displayItem.type.name,
                "§eRules: §c" + ladder.gameRules.size,
                CC.MENU_BAR
            ).build()
    }
}
