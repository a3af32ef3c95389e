/*
 * Holds one ladder's settings: its kit and armor, display item, arena choice, match type and
 * enabled game rules.
 */
package net.veldetia.duels.ladder

import net.veldetia.duels.arena.ArenaType
import org.bukkit.inventory.ItemStack
import java.util.UUID

data class Ladder(
    var uuid: UUID,
    var name: String,
    var description: String,
    var displayItem: ItemStack,
    var items: List<ItemStack>,
    var armor: List<ItemStack>,
    var arenaType: ArenaType,
    var ladderType: LadderType,
    var gameRules: ArrayList<LadderRule>,
    var specificArena: Boolean
) {

    /**
     * Scans gameRules by enum equality, so a rule listed twice still just gives true.
     */
    fun hasGamerule(rule: LadderRule): Boolean {
        return gameRules.contains(rule)
    }
}
