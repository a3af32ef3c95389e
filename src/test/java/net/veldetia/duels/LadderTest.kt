/*
 * Tests the ladder commands, the YAML they write under data/ladders, the list menu and the refusal
 * of bad input. The kit test restarts twice to check that items come back slot for slot, both by
 * giveitems and in a match.
 */
package net.veldetia.duels

import org.bukkit.Material
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class LadderTest : ServerTest() {

    @Test
    fun `ladder setup`() {
        run("Alice hold DIAMOND_SWORD", "Alice give GOLDEN_APPLE 2")
        ladder("Sword")
        // ladder reports both creating the ladder and taking Alice's current inventory as its kit.
        assertSaid("Ladder created.", "Ladder items set.")

        run(
            "Alice /ladder setdescription Sword Fight with swords", "Alice hold BOW", "Alice /ladder seticon Sword",
            "Alice /ladder settype Sword party_only", "Alice /ladder setarenatype Sword BUILDABLE",
            "Alice /ladder requirespecialarena Sword true", "Alice /ladder addrule Sword NO_HUNGER",
            "Alice /ladder addrule Sword BOXING", "Alice /ladder removerule Sword BOXING"
        )
        val saved = file("ladders").readText()
        // party_only is stored upper-cased. Adding then removing BOXING leaves only NO_HUNGER, and
        // the held BOW is saved as a serialized ItemStack icon.
        listOf(
            "description: Fight with swords", "type: PARTY_ONLY", "arenaType: BUILDABLE", "specificArena: true",
            "gamerules:\n- NO_HUNGER\n", "displayItem:\n  ==: org.bukkit.inventory.ItemStack\n  type: BOW"
        ).forEach { assertTrue(saved.contains(it), saved) }

        // Dropping slot 1 first means any golden apples found there afterwards come from the kit.
        run("Alice drop 1", "Alice /ladder giveitems Sword")
        assertEquals(Material.DIAMOND_SWORD, player("Alice").inventory.getItem(0).type)
        assertEquals(Material.GOLDEN_APPLE, player("Alice").inventory.getItem(1).type)

        run("Alice /ladder delete Sword")
        assertSaid("Ladder deleted.")
        assertEquals(0, dataFolder.resolve("data/ladders").list()!!.size)
    }

    @Test
    fun `a kit comes back slot for slot after a restart and in a match`() {
        run("Alice hold DIAMOND_SWORD", "Alice give GOLDEN_APPLE 2", "Alice give STONE", "Alice give ARROW 3", "Alice drop 2", "Alice wear DIAMOND_HELMET")
        // Slot 35, the last main-inventory slot, and the emptied slot 2 check that positions and
        // gaps are kept rather than packed.
        player("Alice").inventory.setItem(35, ItemStack(Material.ARROW, 16))
        run("Alice /ladder create Sword DIAMOND_SWORD", "Alice /ladder setitems Sword")
        // Each restart reloads ladders from disk. The addrule in between rewrites the file, and it
        // must keep the kit.
        restart()
        run("join Alice op", "Alice /ladder addrule Sword NO_HUNGER")
        restart()
        run("join Alice op", "Alice /ladder giveitems Sword")

        val inventory = player("Alice").inventory
        assertNull(inventory.getItem(2))
        assertEquals(Material.ARROW, inventory.getItem(3).type)
        assertEquals(16, inventory.getItem(35).amount)
        // armorContents runs from boots to helmet, so index 0 is the boots and index 3 the helmet.
        assertNull(inventory.armorContents[0])
        assertEquals(Material.DIAMOND_HELMET, inventory.armorContents[3].type)

        run("join Bob")
        arena("sky")
        duel("Alice", "Bob")
        assertNull(inventory.getItem(2))
        assertEquals(Material.ARROW, inventory.getItem(3).type)
        assertEquals(Material.DIAMOND_HELMET, inventory.armorContents[3].type)
    }

    @Test
    fun `the ladder list menu shows each ladder`() {
        ladder("Sword", "NO_HUNGER")
        run("Alice /ladder list")
        assertSaid(
            "(menu) Showing you all ladders", "0: PAPER x1 \"Sword\"", "Arena Type: SHARED", "Ladder Type: BOTH",
            "Display Item: DIAMOND_SWORD", "Rules: 1"
        )
    }

    @Test
    fun `bad names, icons and rules are refused`() {
        ladder("Sword", "NO_HUNGER")
        said()
        run(
            "Alice /ladder create Other NOT_A_MATERIAL", "Alice /ladder create sword STONE",
            "Alice /ladder addrule Sword NO_HUNGER", "Alice /ladder addrule Sword FLYING", "Alice /ladder settype Bow BOTH"
        )
        assertSaid(
            "Invalid icon material.", "Ladder already exists.", "This ladder already has that rule.",
            "Invalid ladder rule.", "Ladder not found."
        )
        val saved = file("ladders").readText()
        // None of the refused commands wrote to the ladder file.
        assertFalse(saved.contains("FLYING") || saved.contains("Other"), saved)
    }
}
