/*
 * Drives the arena commands and the arena list menu as named players. It checks chat output, the
 * YAML files under data/arenas, and how clones named after a main arena are handled.
 */
package net.veldetia.duels

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ArenaTest : ServerTest() {

    @Test
    fun `arena setup`() {
        arena("sky")
        ladder("Sword")
        val saved = file("arenas").readText()
        // arena("sky") stores spawns 10 blocks either side of x 1000 and a spectator spawn 6
        // blocks higher, each in LocationUtil's line form.
        assertTrue(saved.contains("locationA: world;1010.0;64.0;1000.0;0.0;0.0"), saved)
        assertTrue(saved.contains("locationB: world;990.0;64.0;1000.0;0.0;0.0"), saved)
        assertTrue(saved.contains("spectatorSpawn: world;1000.0;70.0;1000.0;0.0;0.0"), saved)

        run("Alice /arena settype sky buildable", "Alice /arena addladder sky Sword")
        assertSaid("Arena type set to buildable.", "Added ladder to arena.")
        // The lowercase argument is stored upper-cased, and the ladders list must follow type
        // directly.
        assertTrue(file("arenas").readText().contains("type: BUILDABLE\nladders:\n- Sword"))

        run("Alice /arena removeladder sky Sword", "Alice /arena reload")
        assertSaid("Removed ladder from arena.", "All of the arenas have been reloaded.")
        // Removing the only ladder writes an empty list, and the reload does not bring it back.
        assertTrue(file("arenas").readText().contains("ladders: []"))

        run("Alice /arena delete sky", "Alice /arena list")
        assertSaid("Arena deleted.", "(menu) Showing you all arenas")
        assertEquals(0, dataFolder.resolve("data/arenas").list()!!.size)
    }

    @Test
    fun `the arena list menu teleports and toggles use`() {
        arena("sky")
        run("Alice /arena list")
        assertSaid("(menu) Showing you all arenas", "0: PAPER x1 \"sky\"", "Type: SHARED", "In Use: false")

        // Left, right and middle clicks teleport to spawn A, spawn B and the spectator spawn, in
        // that order.
        run("Alice click 0 LEFT", "Alice click 0 RIGHT", "Alice click 0 MIDDLE")
        assertSaid("(teleport) 1010.0 64.0 1000.0", "(teleport) 990.0 64.0 1000.0", "(teleport) 1000.0 70.0 1000.0")

        run("Alice click 0 DROP", "Alice /arena list")
        assertSaid("You have changed the use status of the arena to true", "In Use: true")
    }

    @Test
    fun `a clone needs its main arena, is no map of its own and stays gone once deleted`() {
        arena("sky", "BUILDABLE")
        // sky-10 loads as a clone of sky. castle-1 has no castle arena, so it is reported and kept
        // out of the menu.
        arena("sky-10", "BUILDABLE", x = 2000)
        assertNotSaid("Could not find")
        arena("castle-1", x = 3000)
        assertSaid("Could not find main arena for arena castle-1")

        run("Alice /arena list")
        val menu = said()
        assertTrue(menu.any { it.contains("\"sky-10\" | ") && it.contains("Display Name: sky") }, menu.toString())
        assertTrue(menu.none { it.contains("castle") }, menu.toString())

        ladder("Build")
        run("Alice /ladder setarenatype Build BUILDABLE", "Alice /duel Bob", "Alice click 0")
        assertNotSaid("sky-10")

        // After sky-10 is deleted and sky is taken by a made match, the map menu has no entries.
        run("Alice /arena reload", "Alice /arena delete sky-10", "join Carol", "join Dave", "Alice /makematch Carol Dave Build sky")
        run("Alice /duel Bob")
        said()
        run("Alice click 0")
        assertEquals(listOf("[Alice] (menu) Select a map"), said())
    }

    @Test
    fun `unknown names, bad arguments and players without permission are refused`() {
        arena("sky")
        said()
        run("Alice /arena create sky SHARED", "Alice /arena pos1 nowhere", "Alice /arena create castle ROUND")
        assertSaid("Arena already exists.", "Arena not found.", "Invalid arena type.")

        run("Bob /arena create castle SHARED")
        assertSaid("[Bob] You do not have permission to use this command.")
        assertEquals(1, dataFolder.resolve("data/arenas").list()!!.size)
    }
}
