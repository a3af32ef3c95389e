/*
 * Checks what matches enforce: countdown restrictions, per-side clay, sword drops, void deaths,
 * force-ends and quits, arrows, announced health, and ladder rules such as boxing, damage, placing
 * and breaking, sumo, the bridge and beds.
 */
package net.veldetia.duels

import org.bukkit.Material
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class MatchRulesTest : ServerTest() {

    @Test
    fun `the rules of every match`() {
        arena("sky")
        // The clay tagged [team] ends up in slot 1 with durability 11 for Bob and 14 for Alice.
        run("Alice hold DIAMOND_SWORD", "Alice give STAINED_CLAY 16 [team]")
        ladder("Sword")
        run("Alice /duel Bob", "Alice click 0", "Alice click 0", "Bob /duel accept Alice")
        // During the countdown, hits, drops, moves off spawn and commands are refused. Health
        // stays 20 and Bob stays at x 1010.
        run("Alice hit Bob 5", "Bob move 1012 64 1000", "Bob drop 0", "Bob /party create")
        assertSaid(
            "[Alice] You cannot damage players before the match has started.",
            "[Bob] You cannot drop items before the match has started.", "[Bob] You cannot use commands while in a match."
        )
        assertEquals(20.0, player("Bob").health)
        assertEquals(1010.0, player("Bob").location.x)
        assertEquals(11, player("Bob").inventory.getItem(1).durability.toInt())
        assertEquals(14, player("Alice").inventory.getItem(1).durability.toInt())

        // Once running, the sword still cannot be dropped, falling below the arena is a death with
        // no killer, and the placed stone is cleared.
        console.tick(80)
        run("Bob drop 0", "Bob place 1008 64 1000 STONE", "Bob move 1010 -5 1000", "Bob move 1010 -6 1000")
        assertSaid("[Bob] You cannot drop your sword.", "[Bob] Bob has been killed!", "Winner: Alice ⎜ Loser: Bob")
        assertEquals(Material.AIR, player("Bob").location.world.getBlockAt(1008, 64, 1000).type)
    }

    @Test
    fun `a match force-ended or quit during the countdown never starts`() {
        arena("sky")
        ladder("Sword")
        // A match force-ended in its countdown never starts, and Bob is no longer frozen.
        run("join Carol", "Alice /makematch Bob Carol Sword sky", "Alice /match forceend Bob")
        console.tick(80)
        run("Bob move 5 64 5")
        assertNotSaid("Match started")
        assertEquals(5.0, player("Bob").location.x)

        // Carol quits during the countdown, so Bob wins and can use commands again.
        run("Alice /makematch Bob Carol Sword sky", "quit Carol")
        console.tick(80)
        run("Bob /party create")
        assertSaid("[Bob] Winner: Bob ⎜ Loser: Carol", "[Bob] You have created a party!")
    }

    @Test
    fun `a player who quits a match forfeits it`() {
        arena("sky")
        ladder("Sword")
        duel("Alice", "Bob")
        run("quit Bob")
        assertSaid("[Alice] Winner: Alice ⎜ Loser: Bob")
        console.tick(40)
        // After 40 ticks Alice is back at x 0.5, where she stood before.
        assertEquals(0.5, player("Alice").location.x)
    }

    @Test
    fun `a winner who quits while the match ends gets the inventory back at once`() {
        arena("sky")
        ladder("Sword")
        duel("Alice", "Bob")
        val alice = player("Alice")
        // Her location is read right after the quit, with no ticks run.
        run("Alice hit Bob 25", "quit Alice")
        assertEquals(0.5, alice.location.x)
    }

    @Test
    fun `an arrow's hit counts for the player who shot it`() {
        arena("sky")
        ladder("Sword")
        duel("Alice", "Bob")
        // The 25 damage comes from an arrow, yet the kill names its shooter.
        run("Alice shoot Bob 25")
        assertSaid("[Bob] Bob has been killed by Alice")
    }

    @Test
    fun `announced health tells the killer's hearts left`() {
        arena("sky")
        ladder("Sword", "ANNOUNCE_HEALTH")
        duel("Alice", "Bob")
        run("Bob hit Alice 5", "Alice hit Bob 25")
        // Alice lost 5 of 20 health; the remaining 15 shows as 7.5 hearts.
        assertSaid("[Bob] Bob has been killed by Alice (7.5 ❤)")
    }

    @Test
    fun `boxing counts a hundred hits while no damage keeps every player alive`() {
        arena("sky")
        ladder("Boxing", "BOXING", "NO_DAMAGE")
        duel("Alice", "Bob")
        // Ninety-nine hits of 30 leave Bob above 19.9 health. The hundredth hit, of only 1, ends
        // the match.
        repeat(99) { run("Alice hit Bob 30") }
        assertNotSaid("killed")
        assertTrue(player("Bob").health > 19.9)

        run("Alice hit Bob 1")
        assertSaid("[Alice] Bob has been killed by Alice", "Winner: Alice ⎜ Loser: Bob")
    }

    @Test
    fun `disabled damage and regeneration leave health as it is`() {
        arena("sky")
        ladder("Still", "DISABLE_DAMAGE", "NO_REGEN")
        duel("Alice", "Bob")
        // The hit is blocked but the hurt of 4 is not, leaving 16, and no regeneration happens
        // over 160 ticks.
        run("Alice hit Bob 5", "Bob hurt 4")
        assertEquals(16.0, player("Bob").health)
        console.tick(160)
        assertEquals(16.0, player("Bob").health)

        run("Bob hurt 12", "Alice hit Bob 6")
        assertNotSaid("killed")
        // The hurt of 12 leaves 4, and the blocked hit of 6 keeps Bob alive.
        assertEquals(4.0, player("Bob").health)
    }

    @Test
    fun `a placement refused in a shared arena leaves the map's block in place`() {
        arena("sky")
        ladder("Sword", "ALLOW_PLACING")
        run("block 1008 64 1000 STATIONARY_WATER")
        duel("Alice", "Bob")
        // The refused stone leaves the earlier water, even after the match ends.
        run("Bob place 1008 64 1000 STONE", "Alice hit Bob 25")
        console.tick(40)
        assertSaid("[Bob] Error! You cannot place blocks in a shared arena.", "Winner: Alice")
        assertEquals(Material.STATIONARY_WATER, player("Bob").location.world.getBlockAt(1008, 64, 1000).type)
    }

    @Test
    fun `only player placed blocks may be broken, up to the build height`() {
        arena("sky", "BUILDABLE")
        ladder("Build", "ALLOW_PLACING", "ALLOW_BREAKING")
        run("Alice /ladder setarenatype Build BUILDABLE", "block 1005 64 1000 STONE")
        duel("Alice", "Bob")
        val world = player("Bob").location.world

        // A placed stone can be broken but the map's stone at 1005 cannot, and y 76 is above the
        // max build height.
        run("Bob place 1006 64 1000 STONE", "Bob break 1006 64 1000", "Bob break 1005 64 1000", "Bob place 1006 76 1000 STONE")
        assertSaid("[Bob] You can only break player placed blocks.", "[Bob] You cannot place blocks above the max build height.")
        assertEquals(Material.AIR, world.getBlockAt(1006, 64, 1000).type)
        assertEquals(Material.STONE, world.getBlockAt(1005, 64, 1000).type)
        assertEquals(Material.AIR, world.getBlockAt(1006, 76, 1000).type)
    }

    @Test
    fun `sumo water kills`() {
        arena("sky")
        ladder("Sumo", "SUMO")
        run("block 1012 64 1000 STATIONARY_WATER")
        duel("Alice", "Bob")
        // Under SUMO, stepping into water counts as a death.
        run("Bob move 1012 64 1000", "Bob move 1012.5 64 1000")
        assertSaid("[Alice] Bob has been killed!", "Winner: Alice ⎜ Loser: Bob")
    }

    @Test
    fun `the bridge scores in water, heals on eating and gives a shot arrow back`() {
        arena("sky")
        run("Alice hold DIAMOND_SWORD", "Alice give BOW", "Alice give ARROW", "Alice give COOKED_BEEF 2")
        ladder("Bridge", "THE_BRIDGE")
        run("block 988 64 1000 STATIONARY_WATER")
        duel("Alice", "Bob")

        run("Alice move 988 64 1000", "Alice move 988.5 64 1000")
        // Water at 988 scores 1 of 5 and sends Alice to the spawn at 990.
        assertSaid("[Bob] Alice has scored! (1/5)", "[Alice] (teleport) 990.0 64.0 1000.0")

        run("Alice hit Bob 5", "Bob hold COOKED_BEEF", "Bob use")
        // Eating restores Bob to full health after the hit of 5.
        assertEquals(20.0, player("Bob").health)

        run("Bob hold BOW", "Bob use")
        assertNull(player("Bob").inventory.getItem(2))
        console.tick(70)
        // Shooting empties slot 2; after 70 ticks an arrow is back in slot 9.
        assertEquals(Material.ARROW, player("Bob").inventory.getItem(9).type)
    }

    @Test
    fun `a team respawns until its bed is broken`() {
        arena("sky")
        ladder("Beds", "BEDWARS")
        // Each bed stands on wool: data 14 at x 985, data 11 at x 1015.
        run("block 985 63 1000 WOOL 14", "block 985 64 1000 BED_BLOCK", "block 1015 63 1000 WOOL 11", "block 1015 64 1000 BED_BLOCK")
        duel("Alice", "Bob")

        run("Bob hit Alice 25")
        // While her bed stands, Alice respawns at 990 and no winner is named.
        assertSaid("[Alice] Alice has been killed by Bob", "[Alice] (teleport) 990.0 64.0 1000.0")
        assertNotSaid("Winner")

        run("Bob break 1015 64 1000", "Bob break 985 64 1000", "Bob hit Alice 25")
        // Bob's own bed at 1015 is refused. Breaking the bed at 985, RED's, lets Alice's next
        // death end the match.
        assertSaid(
            "[Bob] You cannot break your own bed.", "[BED DESTRUCTION] RED's bed has been broken by Bob!",
            "Winner: Bob ⎜ Loser: Alice"
        )
    }
}
