/*
 * Plugin entry point that builds the duels system when the plugin is enabled and saves it when the
 * plugin is disabled. onEnable first publishes the singleton and creates the data folders. It then
 * constructs the handlers, loads listeners from four packages, starts two repeating async invite
 * tasks, and registers command parameter types before the commands. onDisable saves arenas and
 * ladders, then cleans up the running matches. Other classes reach the handlers through the static
 * instance, so they can only do so after onEnable has assigned it.
 */
package net.veldetia.duels

import java.io.File

import net.veldetia.api.command.CommandHandler
import net.veldetia.duels.arena.Arena
import net.veldetia.duels.arena.ArenaHandler
import net.veldetia.duels.arena.ArenaType
import net.veldetia.duels.commands.parameter.ArenaParameterType
import net.veldetia.duels.commands.parameter.ArenaTypeParameterType
import net.veldetia.duels.commands.parameter.LadderParameterType
import net.veldetia.duels.commands.parameter.LadderRuleParameterType
import net.veldetia.duels.commands.parameter.LadderTypeParameterType
import net.veldetia.duels.commands.parameter.TournamentTypeParameterType
import net.veldetia.duels.inventory.InventoryHandler
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.ladder.LadderHandler
import net.veldetia.duels.ladder.LadderRule
import net.veldetia.duels.ladder.LadderType
import net.veldetia.duels.match.MatchHandler
import net.veldetia.duels.match.duel.DuelHandler
import net.veldetia.duels.match.duel.invites.task.ClearInvitesTask
import net.veldetia.duels.parties.PartyHandler
import net.veldetia.duels.parties.invitation.task.PartyInviteTask
import net.veldetia.duels.profile.ProfileHandler
import net.veldetia.duels.storage.Data
import net.veldetia.duels.tournaments.TournamentHandler
import net.veldetia.duels.tournaments.objects.TournamentType
import net.veldetia.duels.utils.java.ClassUtil
import net.veldetia.duels.visibility.VisibilityHandler

import org.bukkit.plugin.java.JavaPlugin

class DuelPlugin : JavaPlugin() {

  /**
   * Created with the plugin object, before onEnable runs; Arena.save gets its per-arena YAML file
   * from getArenaYaml.
   */
  val data: Data = Data()

  companion object {

    // JvmStatic exposes a static getter for Java callers; reading it before onEnable assigns it
    // throws, as with any unassigned lateinit.
    @JvmStatic
    lateinit var instance: DuelPlugin

  }

  lateinit var matchHandler: MatchHandler
  lateinit var arenaHandler: ArenaHandler
  lateinit var ladderHandler: LadderHandler
  lateinit var inventoryHandler: InventoryHandler
  lateinit var duelHandler: DuelHandler
  lateinit var partyHandler: PartyHandler
  lateinit var visibilityHandler: VisibilityHandler
  lateinit var tournamentHandler: TournamentHandler
  lateinit var profileHandler: ProfileHandler

  /**
   * Step order matters here: the singleton, then the folders, then the handlers, then the
   * listeners, tasks and commands that may use them.
   */
  override fun onEnable() {
    // Assigned before anything else so that code run from the handler constructors below can read
    // instance without hitting an unassigned lateinit.
    instance = this

    // Runs before any handler is constructed, so the folders under data already exist when
    // handlers start.
    handleDataCreation()

    // If a handler constructor reads another handler through instance, that handler must be
    // assigned on an earlier line, or the lateinit read throws.
    matchHandler = MatchHandler()
    ladderHandler = LadderHandler()
    arenaHandler = ArenaHandler()
    inventoryHandler = InventoryHandler()
    partyHandler = PartyHandler()
    duelHandler = DuelHandler()
    visibilityHandler = VisibilityHandler()
    tournamentHandler = TournamentHandler()
    profileHandler = ProfileHandler()

    ClassUtil().loadListenersFromPackage("net.veldetia.duels.listener")
    ClassUtil().loadListenersFromPackage("net.veldetia.duels.utils")
    ClassUtil().loadListenersFromPackage("net.veldetia.duels.profile")
    ClassUtil().loadListenersFromPackage("net.veldetia.duels.tournaments")

    // Both repeat every 20 ticks, about one second at the normal tick rate; the first starts at
    // once, the second after 20 ticks, and both run off the main thread.
    ClearInvitesTask().runTaskTimerAsynchronously(this, 0L, 20L)
    PartyInviteTask().runTaskTimerAsynchronously(this, 20L, 20L)

    // Each domain type is paired with the parser for its command arguments, all before
    // registerAll(this) registers the plugin's commands.
    CommandHandler.registerParameterType(TournamentType::class.java, TournamentTypeParameterType())
    CommandHandler.registerParameterType(LadderRule::class.java, LadderRuleParameterType())
    CommandHandler.registerParameterType(LadderType::class.java, LadderTypeParameterType())
    CommandHandler.registerParameterType(Ladder::class.java, LadderParameterType())
    CommandHandler.registerParameterType(ArenaType::class.java, ArenaTypeParameterType())
    CommandHandler.registerParameterType(Arena::class.java, ArenaParameterType())
    CommandHandler.registerAll(this)

  }

  /**
   * Arenas and ladders are written to disk before the matches are torn down.
   */
  override fun onDisable() {
    arenaHandler.saveArenas()
    ladderHandler.save()

    // Iterates a copy, so cleanUp can change matches without disturbing this loop.
    matchHandler.matches.toList().forEach { it.cleanUp() }
  }

  /**
   * Handles the creation of directories.
   */
  private fun handleDataCreation() {
    // Builds dataFolder/data/players; mkdirs also creates the missing data parent, and the same
    // pattern repeats for arenas and ladders.
    val playerDir =
      File(dataFolder.absolutePath + File.separator + "data" + File.separator + "players")
    // Existing folders are left as they are, and the mkdirs result is not checked.
    if (!playerDir.exists()) {
      playerDir.mkdirs()
    }

    val arenas =
      File(dataFolder.absolutePath + File.separator + "data" + File.separator + "arenas")
    if (!arenas.exists()) {
      arenas.mkdirs()
    }

    val ladders =
      File(dataFolder.absolutePath + File.separator + "data" + File.separator + "ladders")
    if (!ladders.exists()) {
      ladders.mkdirs()
    }
  }
}
