/*
 * Checks what the plug-in writes to its data folder and reads back, and what some commands show.
 * restart stops the console and boots a new one on the same folder, so only saved state reaches
 * the second run. Each test starts with Alice, an operator, and Bob online.
 */
package net.veldetia.duels

import org.bukkit.entity.Player
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PluginTest : ServerTest() {

    @Test
    fun `arenas and ladders saved in one run load in the next`() {
        arena("sky")
        // This arena is set at x = 2000, a thousand blocks east of sky; after the restart the log
        // lists it as a clone arena.
        arena("sky-1", x = 2000)
        run("Alice hold DIAMOND_SWORD", "Alice give GOLDEN_APPLE 3 Snack")
        ladder("Sword")
        run("Alice /arena addladder sky Sword")

        // The new console brings nobody online, so Alice joins again below, as an operator, before
        // she uses any command.
        restart()
        assertSaid("[Duels] Loaded main arena: sky", "[Duels] Loaded clone arena: sky-1")
        run("join Alice op", "Alice /arena list")
        assertSaid("\"sky\"", "Ladders: 1", "\"sky-1\"")
        run("Alice /ladder giveitems Sword", "Alice inv")
        assertSaid("(inv) 0: DIAMOND_SWORD x1", "(inv) 1: GOLDEN_APPLE x3 \"Snack\"")
    }

    @Test
    fun `a profile is saved on quit and loaded at the next login`() {
        // Bob joined during setup, so the file for his profile is named by the offline UUID of his
        // name.
        val profile = dataFolder.resolve("data/players/${Player.offlineUuid("Bob")}.yml")
        run("quit Bob")
        assertEquals("wins: 0\nlosses: 0\nkills: 0\n", profile.readText())

        // The file is rewritten while Bob is offline, so the next join must read it and the quit
        // must write the same numbers back.
        profile.writeText("wins: 5\nlosses: 2\nkills: 7\n")
        run("join Bob", "quit Bob")
        assertEquals("wins: 5\nlosses: 2\nkills: 7\n", profile.readText())
    }

    @Test
    fun `cached inventories lists the players whose inventory a match holds`() {
        arena("sky")
        ladder("Sword")
        duel("Alice", "Bob")
        // This said() only empties the output of the setup and the duel, so the check below sees
        // just the command's reply.
        said()

        run("Alice /cachedinventories")
        assertSaid("[Alice] ${Player.offlineUuid("Bob")}", "Location: Location{world=world,x=0.5,y=64.0,z=0.5")
    }

    @Test
    fun `tab completion offers arena and ladder names`() {
        arena("sky")
        arena("castle", x = 3000)
        ladder("Sword")
        said()

        // The text after "tab /" reaches tab completion as typed, trailing space included, so the
        // first and third requests end in an empty word and the second in the prefix Sw.
        run("Alice tab /arena delete ", "Alice tab /ladder settype Sw", "Alice tab /duel ")
        assertSaid("[Alice] (tab) sky, castle", "[Alice] (tab) Sword", "[Alice] (tab) accept, Alice, Bob")
    }
}
