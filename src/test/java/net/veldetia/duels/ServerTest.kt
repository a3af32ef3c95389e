package net.veldetia.duels

import console.Console
import java.io.File
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.io.TempDir

/**
 * Boots the plug-in in the server stand-in as the console does, and drives it with the console's host actions.
 */
abstract class ServerTest {

    @TempDir
    lateinit var folder: File

    lateinit var console: Console
    private val everything = ArrayList<String>()
    private val recent = ArrayList<String>()

    val dataFolder: File get() = File(folder, "plugins/Duels")

    @BeforeEach
    fun start() {
        console = Console(dataFolder) { everything.add(it); recent.add(it) }
        run("join Alice op", "join Bob")
    }

    @AfterEach
    fun stop() {
        console.stop()
        assertTrue(everything.none { it.contains("Exception") }, everything.joinToString("\n"))
    }

    fun restart() {
        console.stop()
        console = Console(dataFolder) { everything.add(it); recent.add(it) }
    }

    fun run(vararg lines: String) = lines.forEach { console.run(it) }

    /** The lines printed since the last call. */
    fun said(): List<String> = recent.toList().also { recent.clear() }

    fun assertSaid(vararg texts: String) {
        val lines = said()
        texts.forEach { text -> assertTrue(lines.any { it.contains(text) }, "'$text' not in:\n" + lines.joinToString("\n")) }
    }

    fun assertNotSaid(text: String) {
        val lines = said()
        assertTrue(lines.none { it.contains(text) }, "'$text' in:\n" + lines.joinToString("\n"))
    }

    fun player(name: String): Player = Bukkit.getPlayer(name)

    fun file(kind: String): File = dataFolder.resolve("data/$kind").listFiles()!!.single()

    /** An arena with pos1 ten blocks east of x, pos2 ten west and the spectator spawn six above x. */
    fun arena(name: String, type: String = "SHARED", x: Int = 1000) = run(
        "Alice move $x 64 1000", "Alice /arena create $name $type",
        "Alice move ${x + 10} 64 1000", "Alice /arena pos1 $name",
        "Alice move ${x - 10} 64 1000", "Alice /arena pos2 $name",
        "Alice move $x 70 1000", "Alice /arena specpos $name", "Alice move 0.5 64 0.5"
    )

    /** A ladder whose kit is a diamond sword, with the given rules. */
    fun ladder(name: String, vararg rules: String) {
        run("Alice hold DIAMOND_SWORD", "Alice /ladder create $name DIAMOND_SWORD", "Alice /ladder setitems $name")
        rules.forEach { run("Alice /ladder addrule $name $it") }
    }

    /** The first player invites the second through the ladder and map menus; the second accepts; the countdown runs. */
    fun duel(sender: String, target: String) {
        run("$sender /duel $target", "$sender click 0", "$sender click 0", "$target /duel accept $sender")
        console.tick(80)
    }
}
