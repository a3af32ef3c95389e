package net.veldetia.duels

import org.junit.jupiter.api.Test

class TournamentTest : ServerTest() {

    @Test
    fun `a tournament is played to its winner`() {
        arena("sky")
        ladder("Sword")
        run("join Carol", "Alice /tournament start Sword 1 FAST 10", "Bob /tournament join", "Carol /tournament join")
        assertSaid("[all] Tournament ⎜ The Sword tournament will start in 10 seconds!", "[Bob] Tournament ⎜ You have joined the tournament!")

        console.tick(300)
        run("Bob hit Carol 25")
        console.tick(80)
        assertSaid("Tournament ⎜ Starting a new round... (2 parties remaining)", "[all] Tournament ⎜ Bob has defeated Carol.", "[all] Tournament ⎜ Bob has won the tournament!")
    }

    @Test
    fun `joining needs a tournament not yet started and a party of its size`() {
        arena("sky")
        ladder("Sword")
        run("join Carol", "Bob /tournament join", "Alice /tournament start Sword 1 FAST 5", "Alice /tournament start Sword 1 FAST 5")
        assertSaid("[Bob] There is no tournament running.", "[Alice] A tournament is already running!")

        run("Alice /party invite Carol", "Carol /party accept Alice", "Alice /tournament join", "Bob /tournament join")
        assertSaid("[Alice] Your party must have 1 members to join this tournament.")
        console.tick(120)
        run("Bob /tournament join")
        assertSaid("[Duels] Not enough parties to start tournament.", "[Bob] There is no tournament running.")
    }
}
