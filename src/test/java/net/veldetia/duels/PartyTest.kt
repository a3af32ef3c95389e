/*
 * Drives party commands through the console as Alice, Bob and Carol, and checks what each player
 * is shown. Each assertSaid looks only at the lines printed since the previous check, so every run
 * block is judged by its own output.
 */
package net.veldetia.duels

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PartyTest : ServerTest() {

    @Test
    fun `party create, invite, join, kick, transfer and leave`() {
        run("join Carol", "Alice /party create", "Alice /party invite Bob")
        assertSaid("[Alice] You have created a party!", "[Bob] Party ⎜ Alice has invited you to join their party. [Click to join] [click: /party join Alice]")

        run("Bob /party join Alice")
        // Only Alice's lines are kept, and they are compared as a whole list, so Bob's join must
        // send her exactly one message.
        assertEquals(listOf("[Alice] Party ⎜Bob has joined the party."), said().filter { it.startsWith("[Alice]") })
        // Carol is kicked straight after accepting, so her list then finds no party, while Bob, as
        // a remaining member, is told of the kick.
        run("Alice /party invite Carol", "Carol /party accept Alice", "Alice /party kick Carol", "Carol /party list")
        assertSaid("[Bob] Party ⎜Carol was kicked from the party.", "[Carol] You are not in a party")

        run("Alice /party transfer Bob", "Bob /party list")
        // After the transfer, Bob's list names him as leader and has Alice among the members.
        assertSaid("[Alice] Party ⎜ Bob has been made the new leader of the party.", "[Bob] Leader: Bob", "[Bob] Members: Alice")

        run("Alice /party leave", "Bob /party leave")
        // Alice has already left, so Bob leaves as leader, and the party is disbanded with the
        // leader's reason.
        assertSaid("[Alice] Party ⎜ You have left the party.", "[Bob] Party ⎜Your party has been disbanded by the leader.")
    }

    @Test
    fun `party commands check who leads, who is invited and who is in which party`() {
        // Carol has no invite, so her accept is refused, while Bob takes the invite Alice sent him
        // and is a member who does not lead in the checks below.
        run("join Carol", "Alice /party invite Alice", "Alice /party invite Bob", "Carol /party accept Alice", "Bob /party accept Alice")
        assertSaid("[Alice] You can't invite yourself.", "[Carol] You do not have an invite from that party.")

        run("Carol /party create", "Bob /party kick Alice", "Alice /party kick Alice", "Alice /party kick Carol", "Alice /party create")
        assertSaid(
            "[Bob] You are not the party leader.", "[Alice] You cannot kick yourself.",
            "[Alice] That player is not in your party.", "[Alice] You are already in a party!"
        )

        // The leader quitting the server disbands the party with a reason of its own, which Bob is
        // shown as a member.
        run("quit Alice")
        assertSaid("[Bob] Party ⎜Your party has been disbanded due to the leader logging out.")
    }
}
