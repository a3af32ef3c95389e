/*
 * Describes one duel arena: two spawn points, a spectator spawn, optional generators and the
 * allowed ladders, plus runtime state for a match in progress. save writes the definition to the
 * arena's YAML file, keyed by UUID. restore undoes the blocks and items recorded during play and
 * frees the arena. The availability checks choose this arena or one of its clones, and SHARED
 * arenas always count as free.
 */
package net.veldetia.duels.arena

import java.util.UUID
import java.util.logging.Level

import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.utils.LocationUtil

import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.block.BlockState
import org.bukkit.entity.Item

data class Arena(

  var uuid: UUID,
  var name: String,
  var displayName: String,

  var locA: Location,
  var locB: Location,
  var spectatorSpawn: Location,

  var type: ArenaType

) {

  /**
   * Read at construction, so an Arena can only be created after DuelPlugin.onEnable has set
   * instance.
   */
  private val duelPlugin = DuelPlugin.instance

  var inUse: Boolean = false

  /**
   * These runtime lists are not persisted by save; restore consumes them.
   */
  val placedBlocks: ArrayList<Location> = ArrayList()
  val changedBlocks: ArrayList<BlockState> = ArrayList()
  val droppedItems: ArrayList<Item> = ArrayList()

  /**
   * When this arena is in use, availability falls back to the clones' inUse flags; save writes
   * neither clones nor runtime state.
   */
  val clones: ArrayList<Arena> = ArrayList()
  val ladders: ArrayList<Ladder> = ArrayList()

  var generatorA: Location? = null
  var generatorB: Location? = null

  /**
   * Locations go through LocationUtil.serialize, type is stored by enum name, and ladders are
   * stored by name only.
   */
  fun save() {
    val logger = duelPlugin.logger
    val yaml = duelPlugin.data.getArenaYaml(uuid.toString())

    logger.log(Level.INFO, "Saving arena: $displayName ($name)")

    yaml.set("uuid", uuid.toString())
    yaml.set("name", name)
    yaml.set("displayName", displayName)
    yaml.set("locationA", LocationUtil.serialize(locA))
    yaml.set("locationB", LocationUtil.serialize(locB))
    yaml.set("spectatorSpawn", LocationUtil.serialize(spectatorSpawn))
    yaml.set("type", type.name)

    // Generators are written only when set.
    if (generatorA != null) {
      yaml.set("generatorA", LocationUtil.serialize(generatorA!!))
    }
    if (generatorB != null) {
      yaml.set("generatorB", LocationUtil.serialize(generatorB!!))
    }

    val ladders: MutableList<String> = ArrayList()
    for (ladder in this.ladders) {
      ladders.add(ladder.name)
    }
    yaml.set("ladders", ladders)

    yaml.save()

    logger.log(Level.INFO, "Saved arena: $displayName ($name)")
  }

  /**
   * Placed blocks become air first, then changed blocks get their recorded type back, so a
   * position in both lists ends with the recorded type.
   */
  fun restore() {
    placedBlocks.forEach { it.block.type = Material.AIR }
    changedBlocks.forEach { it.location.block.type = it.type }
    droppedItems.forEach { it.remove() }

    this.inUse = false
  }

  /**
   * A SHARED arena reports free even while a match is using it.
   */
  fun isBeingUsed(): Boolean {
    if(this.type == ArenaType.SHARED)
      return false

    return this.inUse
  }

  /**
   * True if this arena or any clone is free; for example, inUse with clones [busy, free] gives
   * true.
   */
  fun hasAvailableClones(): Boolean {

    if(this.type == ArenaType.SHARED)
      return true

    if (!this.inUse)
      return true

    return this.clones.any { !it.inUse }
  }

  /**
   * Checks in the same order as hasAvailableClones: SHARED or unused returns this, otherwise the
   * first free clone, otherwise null; the returned arena is not marked inUse here.
   */
  val unusedClone: Arena? get() {

    if(this.type == ArenaType.SHARED)
      return this

    if (!this.inUse)
      return this

    for (clone in this.clones) {
      if (!clone.inUse)
        return clone
    }

    return null
  }

  /**
   * Five blocks above the spectator spawn; a spawn at y=70 gives 75.
   */
  val maxBuildHeight: Int get() {
    return (spectatorSpawn.blockY + 5)
  }

}
