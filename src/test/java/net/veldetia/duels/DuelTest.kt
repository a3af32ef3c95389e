/*
 * Covers duels from invite to result: the kit and map menus, invite expiry, party duels,
 * spectating, staff match commands, refusal messages, and buildable arenas falling back to clones.
 * duel(a, b) leaves two players in a started match. console.tick advances server ticks so that
 * countdowns and end-of-match restores run.
 */
package net.veldetia.duels

import org.bukkit.Material
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DuelTest : ServerTest() {

    @Test
    fun `a duel invite goes through the ladder and map menus and expires`() {
        arena("sky")
        ladder("Sword")
        said()
        run("Alice /duel Bob")
        assertSaid("[Alice] (menu) Select a kit", "0: DIAMOND_SWORD x1 \"Sword\"", "Click to send Bob a Sword duel invite.")
        run("Alice click 0")
        assertSaid("[Alice] (menu) Select a map", "0: GRASS x1 \"sky\"")
        run("Alice click 0")
        assertSaid(
            "[Bob] Duels ⎜ Alice has invited you to a Sword duel on sky! [click: /duel accept Alice]",
            "[Alice] Duels ⎜ You've sent a duel invite to Bob."
        )

        // After 31.5 seconds of wall-clock time plus 20 ticks, accepting must fail, so the
        // invite's lifetime has to end within that span.
        Thread.sleep(31_500)
        console.tick(20)
        run("Bob /duel accept Alice")
        assertSaid("[Bob] You do not have an invite from that player.")
    }

    @Test
    fun `the kit menu offers solo ladders to a player alone and party ladders to a party leader`() {
        arena("sky")
        listOf("Solo", "Both", "Team").forEach { ladder(it) }
        run("Alice /ladder settype Solo SOLO_ONLY", "Alice /ladder settype Team PARTY_ONLY")
        said()
        run("Alice /duel Bob")
        val alone = said().joinToString("\n")
        // Alone, Alice sees Solo and Both but not Team; as a party leader she sees Both and Team
        // but not Solo.
        assertTrue(alone.contains("\"Solo\"") && alone.contains("\"Both\"") && !alone.contains("\"Team\""), alone)

        run("join Carol", "join Dave", "Alice /party invite Carol", "Carol /party accept Alice", "Bob /party invite Dave", "Dave /party accept Bob")
        said()
        run("Alice /duel Bob")
        val leader = said().joinToString("\n")
        assertTrue(!leader.contains("\"Solo\"") && leader.contains("\"Both\"") && leader.contains("\"Team\""), leader)
    }

    @Test
    fun `an accepted duel is fought to a death and everything is put back`() {
        arena("sky", "BUILDABLE")
        ladder("Sword", "ALLOW_PLACING")
        // Bob stands at x 5 holding 5 stone before the duel, so the checks after the fight can
        // show both restored.
        run("Alice /ladder setarenatype Sword BUILDABLE", "Bob give STONE 5", "Bob move 5 64 5")
        duel("Alice", "Bob")
        assertSaid("[Bob] Duels ⎜ Starting a Sword duel on sky...", "[Alice] Match started...", "[Alice] (actionbar) Match started!")
        // In the match, slot 0 holds the kit's diamond sword instead of Bob's stone.
        assertEquals(Material.DIAMOND_SWORD, player("Bob").inventory.getItem(0).type)

        // 12 + 12 is more than Bob's 20 health, so the second hit kills him.
        run("Bob place 1008 64 1000 STONE", "Alice hit Bob 12", "Alice hit Bob 12")
        assertSaid(
            "[Bob] Bob has been killed by Alice", "[Alice] (title) WINNER! / Alice won the match!",
            "[Bob] (title) LOSER! / Alice won the match!", "Winner: Alice ⎜ Loser: Bob"
        )
        // After 40 ticks, Bob is back at x 5 with his stone, and the stone he placed is air again.
        console.tick(40)
        assertEquals(5.0, player("Bob").location.x)
        assertEquals(Material.STONE, player("Bob").inventory.getItem(0).type)
        assertEquals(Material.AIR, player("Bob").location.world.getBlockAt(1008, 64, 1000).type)

        run("Alice /arena list")
        assertSaid("In Use: false")
    }

    @Test
    fun `a party duel waits for every member of the accepting party to stand at spawn`() {
        arena("sky")
        ladder("Sword")
        run("join Carol", "join Dave", "Alice /party invite Bob", "Bob /party accept Alice", "Carol /party invite Dave", "Dave /party accept Carol")
        run("Alice /duel Carol", "Alice click 0", "Alice click 0")
        assertSaid("[Carol] Duels ⎜ Alice's party has invited your party to a Sword duel on sky. [click: /duel accept Alice]")

        // With Dave 500 blocks away the accept is refused. Once he is back at 0 64 0 it goes
        // through.
        run("Dave move 500 64 500", "Carol /duel accept Alice")
        assertSaid("[Carol] A member in your party is not at spawn.")

        run("Dave move 0 64 0", "Carol /duel accept Alice")
        // 80 ticks get the match past its countdown. A hit of 25 is more than 20 health, so each
        // hit kills.
        console.tick(80)
        run("Alice hit Carol 25", "Bob hit Dave 25")
        assertSaid("[Dave] Duels ⎜ Starting a Sword duel on sky...", "Winner: Alice's team ⎜ Loser: Carol's team")
    }

    @Test
    fun `a spectator watches and leaves with the barrier`() {
        arena("sky")
        ladder("Sword")
        run("join Eve", "Eve move 3 64 3")
        duel("Alice", "Bob")
        said()

        run("Eve /spectate Alice")
        // The spectator is sent to the arena's spectator spawn and gets a barrier in hotbar slot
        // 8.
        assertSaid("[Eve] (teleport) 1000.0 70.0 1000.0", "[Eve] You are now spectating Alice's duel.", "[Alice] Eve is now spectating the match.")
        assertEquals(Material.BARRIER, player("Eve").inventory.getItem(8).type)

        run("Eve hold BARRIER", "Eve use")
        // Using the barrier returns Eve to 3 64 3, where she stood before, and empties slot 8.
        assertSaid("[Eve] (teleport) 3.0 64.0 3.0")
        assertNull(player("Eve").inventory.getItem(8))
    }

    @Test
    fun `staff make, list and force-end matches`() {
        arena("sky")
        ladder("Sword")
        run("join Carol", "Alice /makematch Bob Carol Sword sky")
        assertSaid("[Alice] Match created.", "[Carol] Duels ⎜ Starting a Sword duel on sky...")
        console.tick(80)
        // mm is another name for makematch; Bob is still in the first made match.
        run("Alice /mm Bob Alice Sword sky")
        assertSaid("One of the players is already in a match.")

        run("Alice /match list")
        assertSaid("(menu) Showing you all matches", "Ladder: Sword", "Players: 2")
        run("Alice click 0")
        assertSaid("[Alice] Teleported Alice to Bob")

        run("Alice /match forceend Bob", "Alice /match forceend Bob")
        // The second forceend finds no match, so the first one ended it.
        assertSaid("[Bob] The match has been forcefully ended!", "[Alice] You've forcefully ended Bob's match.", "[Alice] Bob is not in a match.")
    }

    @Test
    fun `a made match takes no one twice and no one already in a match`() {
        arena("sky")
        ladder("Sword")
        // Carol joins as an operator and accepts Bob's party invite while in the made match. Bob
        // is then refused as already in a match.
        run("join Carol op", "join Dave", "join Eve", "Alice /makematch Carol Dave Sword sky", "Bob /party invite Carol", "Carol /party accept Bob")
        run("Alice /makematch Bob Alice Sword sky")
        assertSaid("[Alice] One of the players is already in a match.")

        run("Alice /party invite Eve", "Eve /party accept Alice", "Alice /makematch Alice Eve Sword sky")
        assertSaid("[Alice] Both players are in the same party.")
    }

    @Test
    fun `challenges between the wrong players are refused`() {
        arena("sky")
        ladder("Sword")
        run("join Carol", "Alice /duel Alice", "Alice /duel Bob", "Alice click 0", "Alice click 0", "Alice /duel Bob", "Alice /duel accept Bob")
        // Refused in order: a self-duel, a second invite to Bob while the first is pending, and
        // accepting from Bob, who sent no invite.
        assertSaid("You cannot duel yourself.", "You have already invited Bob to a duel.", "[Alice] You do not have an invite from that player.")

        run("join Dave", "Alice /party invite Carol", "Carol /party accept Alice", "Bob /duel Alice", "Alice /duel Dave", "Alice /duel Carol")
        assertSaid(
            "[Bob] This player is in a party, please create a party first to duel them.",
            "[Alice] Dave isn't in a party.", "[Alice] You cannot duel a player in your own party."
        )
    }

    @Test
    fun `a busy buildable arena hands the next match to its clone until none is free`() {
        arena("box", "BUILDABLE")
        arena("box-1", "BUILDABLE", x = 2000)
        ladder("Build")
        run("Alice /ladder setarenatype Build BUILDABLE", "join Carol", "join Dave", "join Eve", "join Frank")
        duel("Alice", "Bob")
        duel("Carol", "Dave")
        // box is busy with the first duel, so the second Build duel goes to its clone box-1.
        assertSaid("[Alice] Duels ⎜ Starting a Build duel on box...", "[Carol] Duels ⎜ Starting a Build duel on box-1...")

        run("Eve /duel Frank")
        said()
        run("Eve click 0")
        val menu = said()
        // With box and box-1 both busy, Eve's map menu shows only its title.
        assertEquals(listOf("[Eve] (menu) Select a map"), menu, menu.toString())
    }
}
