package net.veldetia.duels.ladder

import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.arena.ArenaType
import net.veldetia.duels.storage.Yaml
import org.bukkit.inventory.ItemStack
import java.util.UUID

class LadderHandler {
    private val duelPlugin = DuelPlugin.instance

    // list of all the ladders
    private val ladders = ArrayList<Ladder>()

    // load all ladders from files on startup
    init {
        // load() appends without clearing, so it relies on running once here against the empty
        // list.
        load()
    }

    /**
     * Returns the live list, so callers' changes alter the handler's state directly.
     */
    fun getLadders(): ArrayList<Ladder> {
        return ladders
    }

    // create a new ladder and save all ladders to their files
    fun createLadder(name: String, description: String, displayItem: ItemStack, items: ArrayList<ItemStack>, armor: ArrayList<ItemStack>, arenaType: ArenaType, ladderType: LadderType, rules: ArrayList<LadderRule>, specificArena: Boolean) {
        val uuid = UUID.randomUUID()
        val ladder = Ladder(uuid, name, description, displayItem, items, armor, arenaType, ladderType, rules, specificArena)
        ladders.add(ladder)
        // Rewrites the file of every ladder, not just the new one.
        save()
    }

    // load all ladders from file
    fun load() {
        val ladderYamls: List<Yaml> = duelPlugin.data.getLadderYamls()
        for (yaml in ladderYamls) {
            // A missing or malformed uuid throws and stops loading the remaining files.
            val uuid = UUID.fromString(yaml.getString("uuid"))
            val name = yaml.getString("name")
            val description = yaml.getString("description")
            val items = ArrayList<ItemStack>()
            // All 36 slots are read, an empty slot as an empty entry, so index i stays slot i.
            for (i in 0..35) {
                items.add(yaml.getItemStack("items.$i"))
            }
            val armor = ArrayList<ItemStack>()
            for (i in 0..3) {
                armor.add(yaml.getItemStack("armor.$i"))
            }
            val displayItem = yaml.getItemStack("displayItem")
            // valueOf throws when the stored name matches no constant.
            val ladderType = LadderType.valueOf(yaml.getString("type"))
            val arenaType = ArenaType.valueOf(yaml.getString("arenaType"))
            val rulesAsString = yaml.getStringList("gamerules")
            val rules = ArrayList<LadderRule>()
            rulesAsString.forEach {
                rules.add(LadderRule.valueOf(it))
            }
            val specificArena = yaml.getBoolean("specificArena")
            val ladder = Ladder(uuid, name, description, displayItem, items, armor, arenaType, ladderType, rules, specificArena)
            ladders.add(ladder)
        }
    }

    // save all ladders to their file
    fun save() {
        for (ladder in ladders) {
            // One file per ladder, keyed by its uuid string.
            val yaml = duelPlugin.data.getLadderYaml(ladder.uuid.toString())
            yaml.set("uuid", ladder.uuid.toString())
            yaml.set("name", ladder.name)
            yaml.set("description", ladder.description)
            for (i in ladder.items.indices) {
                yaml.set("items.$i", ladder.items[i])
            }
            for (i in ladder.armor.indices) {
                yaml.set("armor.$i", ladder.armor[i])
            }
            yaml.set("type", ladder.ladderType.name)
            yaml.set("arenaType", ladder.arenaType.name)
            yaml.set("displayItem", ladder.displayItem)
            val rules = ArrayList<String>()
            ladder.gameRules.forEach {
                rules.add(it.name)
            }
            yaml.set("gamerules", rules)
            yaml.set("specificArena", ladder.specificArena)
            yaml.save()
        }
    }

    // get a ladder from its uuid and return null if it doesn't exist
    fun getLadder(uuid: UUID): Ladder? {
        for (ladder in ladders) {
            if (ladder.uuid == uuid) {
                return ladder
            }
        }
        return null
    }
    // get a ladder from its name and return null if it doesn't exist
    fun getLadder(name: String): Ladder? {
        for (ladder in ladders) {
            // Case-insensitive, so the first of two names differing only by case wins.
            if (ladder.name.equals(name, true)) {
                return ladder
            }
        }
        return null
    }

    fun removeLadder(ladder: Ladder) {
        // Taken out of the list first, so the following save() skips it.
        ladders.remove(ladder)
        val yaml = duelPlugin.data.getLadderYaml(ladder.uuid.toString())
        yaml.delete()
        save()
    }
}
