/*
 * Plays tournaments through the console and checks the broadcasts and replies. Time passes only
 * through console.tick, at 20 ticks a second, and each count is large enough for the start delay
 * and the match countdown to have run before the next step. The hits of 25 are what decide the
 * matches here.
 */
package net.veldetia.duels

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class TournamentTest : ServerTest() {

    @Test
    fun `a tournament is played to its winner`() {
        arena("sky")
        ladder("Sword")
        // The arguments after the ladder are the party size (1), the type (FAST) and the start
        // delay (10 seconds), as the broadcast and the size check in the next test show.
        run("join Carol", "Alice /tournament start Sword 1 FAST 10", "Bob /tournament join", "Carol /tournament join")
        assertSaid("[all] Tournament ⎜ The Sword tournament will start in 10 seconds!", "[Bob] Tournament ⎜ You have joined the tournament!")

        // 300 ticks cover the 10-second start delay (200 ticks) and then the match countdown, so
        // the hit below lands in a running match.
        console.tick(300)
        run("Bob hit Carol 25")
        console.tick(80)
        // With two parties, the first round is also the last, so one hit yields both the defeat
        // and the win.
        assertSaid("Tournament ⎜ Starting a new round... (2 parties remaining)", "[all] Tournament ⎜ Bob has defeated Carol.", "[all] Tournament ⎜ Bob has won the tournament!")
    }

    @Test
    fun `joining needs a tournament not yet started and a party of its size`() {
        arena("sky")
        ladder("Sword")
        // Bob's join comes before any tournament exists, and the second start is refused because
        // the first is running.
        run("join Carol", "Bob /tournament join", "Alice /tournament start Sword 1 FAST 5", "Alice /tournament start Sword 1 FAST 5")
        assertSaid("[Bob] There is no tournament running.", "[Alice] A tournament is already running!")

        // Carol's accept makes Alice's party two strong, which is too big for a size-1 tournament,
        // while Bob joins alone.
        run("Alice /party invite Carol", "Carol /party accept Alice", "Alice /tournament join", "Bob /tournament join")
        assertSaid("[Alice] Your party must have 1 members to join this tournament.")
        // 120 ticks pass the 5-second delay with Bob's party the only entrant, so the tournament
        // ends, and a later join finds none running.
        console.tick(120)
        run("Bob /tournament join")
        assertSaid("[Duels] Not enough parties to start tournament.", "[Bob] There is no tournament running.")
    }

    @Test
    fun `a party tournament names each party by its leader`() {
        arena("sky")
        ladder("Sword")
        run("join Carol", "join Dave", "Alice /party invite Bob", "Bob /party accept Alice", "Carol /party invite Dave", "Dave /party accept Carol")
        // Only the two leaders join, and each brings a party of two.
        run("Alice /tournament start Sword 2 FAST 5", "Alice /tournament join", "Carol /tournament join")
        console.tick(200)
        // Both members of Carol's party are hit, which ends the match in favour of Alice's party.
        run("Alice hit Carol 25", "Bob hit Dave 25")
        console.tick(60)
        assertSaid("[all] Tournament ⎜ Alice's party has defeated Carol's party.", "[all] Tournament ⎜ Alice's Party has won the tournament!")
    }

    @Test
    fun `a force-ended match is played again and a knocked-out player may spectate`() {
        arena("sky")
        ladder("Sword")
        run("join Carol", "join Dave", "Alice /tournament start Sword 1 FAST 5", "Bob /tournament join", "Carol /tournament join", "Dave /tournament join")
        console.tick(200)
        said()
        // Within 100 ticks a new round starts, counting three parties remaining, and Carol is in
        // one of its matches.
        run("Alice /match forceend Bob")
        console.tick(100)
        assertSaid("[all] Tournament ⎜ Starting a new round... (3 parties remaining)", "[Carol] Match started...")

        run("Bob hit Carol 25")
        console.tick(60)
        // Carol has just been beaten, yet she may spectate Bob.
        run("Carol /spectate Bob")
        assertSaid("[all] Tournament ⎜ Bob has defeated Carol.", "[Carol] You are now spectating Bob's duel.")
    }

    @Test
    fun `a slow or fast tournament with no free arena ends once`() {
        arena("sky")
        ladder("Build")
        run("Alice /ladder setarenatype Build BUILDABLE", "join Carol")
        // sky was made with the default type SHARED from ServerTest, while Build asks for
        // BUILDABLE, so each start, slow or fast, fails to create its match.
        listOf("SLOW", "FAST").forEach { type ->
            run("Alice /tournament start Build 1 $type 1", "Bob /tournament join", "Carol /tournament join")
            console.tick(100)
            // The count must be exactly one, so the failure is announced once and not on later
            // ticks.
            assertEquals(1, said().count { it.contains("Failed to create match... Ending tournament!") })
        }
        // A fresh start is accepted after both failures, so the ended tournament no longer blocks
        // a new one.
        run("Alice /tournament start Build 1 SLOW 1")
        assertSaid("The Build tournament will start in 1 seconds!")
    }
}
