package net.veldetia.duels.profile

import net.veldetia.api.util.bukkit.Tasks
import net.veldetia.duels.DuelPlugin
import org.bukkit.Bukkit
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.player.AsyncPlayerPreLoginEvent
import org.bukkit.event.player.PlayerLoginEvent
import org.bukkit.event.player.PlayerQuitEvent

class ProfileListener: Listener {

    private val plugin = DuelPlugin.instance

    val profileHandler = plugin.profileHandler

    @EventHandler
    fun onAsyncPreLogin(event: AsyncPlayerPreLoginEvent) {
        val uuid = event.uniqueId
        val name = event.name
        val player = Bukkit.getPlayer(uuid)

        // Already online with a loaded profile: keep the existing one
        if(player != null && profileHandler.getProfile(uuid) != null) {
            return
        }

        // Already online but no profile is loaded. Refuse this login rather than load a new
        // profile over the live session.
        if(player != null && profileHandler.getProfile(uuid) == null) {
            event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, "§cAn error occurred while loading your profile. Please try again later.")
            return
        }

        // Pre-login runs off the main thread, so the file read happens here rather than on the
        // server thread.
        profileHandler.loadProfile(uuid, name)
    }

    @EventHandler
    fun onLogin(event: PlayerLoginEvent) {
        val uuid = event.player.uniqueId

        val profile = profileHandler.getProfile(uuid)

        // Every login is expected to have a profile from pre-login. Without one, the player is
        // kicked.
        if(profile == null) {
            event.disallow(PlayerLoginEvent.Result.KICK_OTHER, "§cAn error occurred... Your profile could not be loaded.")
            return
        }
    }

    @EventHandler
    fun onQuit(event: PlayerQuitEvent) {
        val uuid = event.player.uniqueId
        val profile = profileHandler.getProfile(uuid)
        Tasks.async {
            // Checked when the async task runs. A player who is online again by then, or has had a
            // new profile loaded by logging in again, keeps it.
            if (Bukkit.getPlayer(uuid) == null && profileHandler.getProfile(uuid) === profile) {
                profileHandler.unloadProfile(uuid)
            }
        }
    }
}
