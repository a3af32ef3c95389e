/*
 * Keeps duel arenas in memory as main arenas plus their clones, and hands out free clones for
 * matches. An arena counts as a clone when its name contains a dash. Its main arena is found by
 * stripping the dash and the clone number from that name. Arenas are read from the plugin's arena
 * YAML files on construction, with mains stored first and clones linked afterwards. reloadArenas
 * rebuilds the same linking, and createArena and deleteArena keep it up to date. Queries filter
 * main arenas by type, ladder and free clones, then return a clone of the chosen main.
 */
package net.veldetia.duels.arena

import com.sk89q.worldedit.WorldEdit
import java.util.Random
import java.util.UUID
import java.util.logging.Level
import java.util.regex.Pattern
import java.util.stream.Collectors
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.utils.LocationUtil
import org.bukkit.Location

class ArenaHandler {
    /**
     * Read once at construction, so DuelPlugin.instance, its data and its ladderHandler must
     * already exist before this handler is built, because init loads arenas straight away.
     */
    private val duelPlugin = DuelPlugin.instance
    /**
     * Holds main arenas only; clones hang off each main's clones list.
     */
    val arenas = ArrayList<Arena>()
    /**
     * Holds every arena, mains and clones alike; saveArenas writes this list and getArenaByName
     * searches it.
     */
    val arenasAndClones = ArrayList<Arena>()

    val pattern = Pattern.compile("([1-9][0-9][0-9]|[1-9][0-9]|-[1-9])")

    init {
        loadArenas()
    }

    fun createArena(
        name: String,
        displayName: String,
        locA: Location,
        locB: Location,
        specSpawn: Location,
        type: ArenaType
    ) {
        val arena = Arena(UUID.randomUUID(), name, displayName, locA, locB, specSpawn, type)
        // A dash marks a clone, which is linked to its main arena and kept only in
        // arenasAndClones; if no main exists it is logged and dropped without being stored
        // anywhere.
        if (arena.name.contains("-")) {
            val mainArena = getMainArena(arena.name) ?: run {
                duelPlugin.logger.log(Level.SEVERE, "Could not find main arena for arena ${arena.name}")
                return
            }
            arenasAndClones.add(arena)
            mainArena.clones.add(arena)
        } else {
            arenas.add(arena)
            arenasAndClones.add(arena)
        }
    }

    private fun loadArenas() {
        val logger = duelPlugin.logger
        val arenaFiles = duelPlugin.data.getArenaYamls()
        val clones = ArrayList<Arena>()
        for (file in arenaFiles) {
            logger.log(Level.INFO, "Loading arena: ${file.getString("name")}")
            // A malformed uuid, or an unknown type name at valueOf below, throws and stops the
            // whole load rather than skipping this one file.
            val uuid = UUID.fromString(file.getString("uuid"))
            val name = file.getString("name")
            val displayName = file.getString("displayName")
            val locationA = LocationUtil.deserialize(file.getString("locationA"))
            val locationB = LocationUtil.deserialize(file.getString("locationB"))
            val spectatorSpawn = LocationUtil.deserialize(file.getString("spectatorSpawn"))
            val type = ArenaType.valueOf(file.getString("type"))
            // Files with any missing or unreadable location are skipped with a warning and never
            // enter either list.
            if (locationA != null && locationB != null && spectatorSpawn != null) {
                val arena = Arena(uuid, name, displayName, locationA, locationB, spectatorSpawn, type)
                val ladders = file.getStringList("ladders")
                for (ladder in ladders) {
                    // Ladder names the ladder handler does not know are silently dropped.
                    val found = duelPlugin.ladderHandler.getLadder(ladder) ?: continue
                    arena.ladders.add(found)
                }
                val generatorA = LocationUtil.deserialize(file.getString("generatorA"))
                val generatorB = LocationUtil.deserialize(file.getString("generatorB"))
                // Generators are set only as a pair; if either fails to deserialize, both keep the
                // arena's own values.
                if (generatorA != null && generatorB != null) {
                    arena.generatorA = generatorA
                    arena.generatorB = generatorB
                }
                // Clones are collected and linked after the loop, so a clone file read before its
                // main arena's file still finds that main.
                if (!isClone(name)) {
                    arenas.add(arena)
                    logger.log(Level.INFO, "Loaded main arena: ${file.getString("name")}")
                } else {
                    clones.add(arena)
                    logger.log(Level.INFO, "Found clone arena: ${file.getString("name")}")
                }
                arenasAndClones.add(arena)
            } else {
                logger.log(Level.WARNING, "Invalid arena location(s) for arena: $name")
            }
        }
        // A clone whose main is missing stays in arenasAndClones, where getArenaByName reaches it,
        // but it sits in no main arena's clones list.
        for (clone in clones) {
            val mainArena = getMainArena(clone.name) ?: run {
                duelPlugin.logger.log(Level.WARNING, "Could not find main arena for clone: ${clone.name}")
                continue
            }
            mainArena.clones.add(clone)
            logger.log(Level.INFO, "Loaded clone arena: ${clone.name}")
        }
    }

    fun saveArenas() {
        for (arena in arenasAndClones) {
            arena.save()
        }
    }

    fun getAvailableArenas(ladder: org.bukkit.material.Ladder): List<Arena> {
        return arenas.stream()
            .filter { it.hasAvailableClones() }
            .collect(Collectors.toList())
    }

    fun getAvailableArenas(): List<Arena> {
        return arenas.stream()
            .filter { it.hasAvailableClones() }
            .collect(Collectors.toList())
    }

    fun getAvailableArenas(type: ArenaType): List<Arena> {
        return arenas.stream()
            .filter { it.type === type && it.hasAvailableClones() }
            .collect(Collectors.toList())
    }

    fun getAvailableArenas(type: ArenaType, ladder: Ladder): List<Arena> {
        // Ladder-tied arenas are reserved: a ladder with specificArena gets only arenas listing
        // it, and any other ladder gets only arenas with no ladders at all.
        return if (ladder.specificArena) {
            arenas.stream()
                .filter { it.type === type && it.hasAvailableClones() && it.ladders.contains(ladder) }
                .collect(Collectors.toList())
        } else {
            arenas.stream()
                .filter { it.type === type && it.hasAvailableClones() && it.ladders.isEmpty() }
                .collect(Collectors.toList())
        }
    }

    fun getAvailableClone(arena: Arena): Arena? {
        return arena.unusedClone
    }

    fun getRandomArena(): Arena? {
        val unusedArenas = arenas.stream()
            .filter { it.hasAvailableClones() }
            .collect(Collectors.toList())
        if (unusedArenas.isEmpty()) {
            return null
        }
        // Returns a free clone of a randomly chosen main arena, not the main arena itself; returns
        // null when no main has a free clone.
        return unusedArenas[Random().nextInt(unusedArenas.size)].unusedClone
    }

    fun getRandomArena(ladder: Ladder): Arena? {
        // Uses the same ladder rule as getAvailableArenas, with the type taken from the ladder.
        val unusedArenas = if (ladder.specificArena) {
            arenas.stream()
                .filter { it.type == ladder.arenaType && it.hasAvailableClones() && it.ladders.contains(ladder) }
                .collect(Collectors.toList())
        } else {
            arenas.stream()
                .filter { it.type === ladder.arenaType && it.hasAvailableClones() && it.ladders.isEmpty() }
                .collect(Collectors.toList())
        }
        if (unusedArenas.isEmpty()) {
            return null
        }
        return unusedArenas[Random().nextInt(unusedArenas.size)].unusedClone
    }

    private fun isClone(name: String): Boolean {
        return name.contains("-")
    }

    // Strips the dash and the clone number to get the main arena's name
    fun getMainArena(name: String): Arena? {
        // Every digit run starting with 1-9 is removed anywhere in the name. So "Castle-12"
        // becomes "Castle12" and then "Castle", and "Arena2-3" also resolves to "Arena". A run
        // starting with zero is kept, so "Castle-0" looks up "Castle0".
        return getMainArenaByName(name.replace("-", "").replace("([1-9][0-9][0-9]|[1-9][0-9]|[1-9])".toRegex(), ""))
    }

    fun getArenaByName(name: String): Arena? {
        // Ignores case and returns the first match in insertion order across mains and clones, or
        // null.
        return arenasAndClones.stream().filter { it.name.equals(name, ignoreCase = true) }.findFirst().orElse(null)
    }

    /**
     * Searches main arenas only, ignoring case, so a clone's name never matches here.
     */
    fun getMainArenaByName(name: String): Arena? {
        for (arena in arenas) {
            if (arena.name.equals(name, ignoreCase = true)) {
                return arena
            }
        }
        return null
    }

    fun reloadArenas() {
        // Copies every arena first because both lists are cleared next; nothing is reread from
        // disk, so this only rebuilds main and clone links from the current names.
        val arenas = ArrayList<Arena>()
        arenas.addAll(arenasAndClones)
        this.arenas.clear()
        arenasAndClones.clear()
        val clones = ArrayList<Arena>()
        for (arena in arenas) {
            val name = arena.name
            if (!isClone(name)) {
                // Each main's clone list is emptied so that clones are not added twice when they
                // are relinked below.
                arena.clones.clear()
                this.arenas.add(arena)
                WorldEdit.logger.log(Level.INFO, "Loaded main arena: ${arena.name}")
            } else {
                clones.add(arena)
                WorldEdit.logger.log(Level.INFO, "Found clone arena: ${arena.name}")
            }
            arenasAndClones.add(arena)
        }
        for (clone in clones) {
            val mainArena = getMainArena(clone.name) ?: run {
                duelPlugin.logger.log(Level.WARNING, "Could not find main arena for clone: ${clone.name}")
                continue
            }
            mainArena.clones.add(clone)
            WorldEdit.logger.log(Level.INFO, "Loaded clone arena: ${clone.name}")
        }
    }

    fun deleteArena(arena: Arena) {
        // Removes the arena from both lists and from its main's clones, then deletes its YAML
        // file; deleting a main arena leaves its clones in arenasAndClones.
        arenas.remove(arena)
        arenasAndClones.remove(arena)
        if (isClone(arena.name)) {
            val mainArena = getMainArena(arena.name)
            mainArena?.clones?.remove(arena)
        }
        val arenaYaml = DuelPlugin.instance.data.getArenaYaml(arena.uuid.toString())
        arenaYaml.delete()
    }
}
