/*
 * Runs a single two-team duel from setup to teardown: it gathers the online team members, saves
 * and replaces their inventories, teleports them to the arena spawns and releases them after a
 * timed countdown. During play, deaths, bridge scores, bed breaks and disconnects either respawn a
 * player, turn them into a spectator or end the match once a team has no players left. Ending
 * shows the result and then calls cleanUp, which restores inventories, releases spectators, fires
 * MatchEndEvent, unregisters the match from the match handler and restores the arena. matchState
 * is shared by the countdown, end and handleDisconnect, so a match that is already ending is
 * neither started nor ended twice.
 */
package net.veldetia.duels.match

import org.apache.commons.lang.StringUtils
import java.util.UUID
import net.veldetia.api.items.ItemUtil
import net.veldetia.api.player.APIPlayer
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.arena.Arena
import net.veldetia.duels.events.MatchEndEvent
import net.veldetia.duels.ladder.Ladder
import net.veldetia.duels.ladder.LadderRule
import net.veldetia.duels.match.`object`.MatchState
import net.veldetia.duels.match.teams.MatchTeam
import net.veldetia.duels.match.teams.TeamColor
import net.veldetia.duels.utils.bukkit.ItemBuilder
import net.veldetia.duels.utils.bukkit.PlayerUtil
import org.bukkit.Bukkit
import org.bukkit.ChatColor
import org.bukkit.Color
import org.bukkit.Material
import org.bukkit.Sound
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.LeatherArmorMeta
import org.bukkit.scheduler.BukkitRunnable

data class Match(var id: UUID, var arena: Arena, var teamA: MatchTeam, var teamB: MatchTeam, var ladder: Ladder) {

    private val duelPlugin = DuelPlugin.instance
    private val arenaHandler = duelPlugin.arenaHandler
    private val matchHandler = duelPlugin.matchHandler
    private val inventoryHandler = duelPlugin.inventoryHandler
    private val visibilityHandler = duelPlugin.visibilityHandler

    val teams: List<MatchTeam>
        get() = listOf(teamA, teamB)

    /**
     * Online Player objects still fighting; handleDeath and handleDisconnect remove eliminated
     * players, so broadcasts and cleanUp reach only the players who remain.
     */
    val players = ArrayList<Player>()
    /**
     * Spectators are stored as UUIDs and looked up through Bukkit.getPlayer each time a message,
     * title or sound is sent.
     */
    val spectators = ArrayList<UUID>()

    var matchState = MatchState.STARTING
    /**
     * Bridge goals per team, read and written only through increaseScore and getScore, which map
     * teamA to this field and any other team to teamBScore.
     */
    var teamAScore = 0
    var teamBScore = 0
    var bet: Int = -1
    var winner: MatchTeam? = null

    /**
     * setupPlayers must run first because every later loop here walks the players list it fills.
     * Each inventory is saved before it is cleared, so cleanUp and stopSpectating can hand the
     * original back.
     */
    fun handleStartup() {
        setupPlayers()
        arena.inUse = true

        broadcast(
            "§6§lDuels §7⎜ §fStarting a §e${ladder.name} §fduel on §b${arena.name}§f..."
        )

        handlePlayerHide()

        players.forEach { player ->
            player.health = 20.0
            player.fireTicks = 0

            inventoryHandler.saveInventory(player)

            player.activePotionEffects.forEach { effect ->
                player.removePotionEffect(effect.type)
            }

            inventoryHandler.clearInventory(player)
            giveMatchInventory(player)
            PlayerUtil.denyMovement(player)
            if (ladder.hasGamerule(LadderRule.NO_HIT_DELAY)) player.maximumNoDamageTicks = 0
        }

        teamA.allPlayers.forEach { player ->
            player.teleport(arena.locA)
        }

        teamB.allPlayers.forEach { player ->
            player.teleport(arena.locB)
        }

        startCountdown()
    }

    /**
     * The timer runs at once and then every 20 ticks, about one second. With countdown starting at
     * 3, it announces 3 at tick 0, 2 at tick 20 and 1 at tick 40, then calls startMatch at tick
     * 60.
     */
    private fun startCountdown() {
        object : BukkitRunnable() {

            var countdown = 3

            override fun run() {
                // A match that ended during the countdown never starts.
                if (matchState == MatchState.ENDING) {
                    this.cancel()
                    return
                }

                if (countdown == 0) {
                    this.cancel()
                    startMatch()

                    return
                }

                broadcast("§aMatch starting in $countdown seconds!")
                sendTitleAll("§6§lMATCH", "Starting in $countdown seconds!")
                playSoundAll(Sound.NOTE_PLING)

                countdown--
            }
        }.runTaskTimer(DuelPlugin.instance, 0, 20L)
    }

    private fun startMatch() {
        broadcast("§aMatch started...")
        sendTitleAll("", "")

        // Both teams are sent to their spawns a second time, at the moment movement is released.
        teamA.allPlayers.forEach { player ->
            player.teleport(arena.locA)
        }

        teamB.allPlayers.forEach { player ->
            player.teleport(arena.locB)
        }

        players.forEach { player ->
            PlayerUtil.allowMovement(player)
            PlayerUtil.sendActionbar(player, "§aMatch started!")
        }

        // The state turns IN_PROGRESS only after the countdown.
        matchState = MatchState.IN_PROGRESS
    }

    /**
     * A winner gets a result screen and a 30-tick delay before cleanUp runs. A null winner means a
     * forced end, which calls cleanUp straight away.
     */
    fun end(winner: MatchTeam?) {
        matchState = MatchState.ENDING

        if (winner != null) {
            // isParty is worked out from the winner's size and reused for the loser's name. A
            // winner of three named Alex is shown as "Alex's team".
            val isParty = winner.allPlayers.size > 1
            val winnerName = "${winner.allPlayers.first().name}${if (isParty) "'s team" else ""}"

            val loser = getOppositeTeam(winner)
            val loserName = "${loser.allPlayers.first().name}${if (isParty) "'s team" else ""}"

            this.winner = winner

            teams.flatMap { it.allPlayers }.forEach { player ->
                val apiPlayer = APIPlayer(player)
                // A player whose team equals the winner sees WINNER, and every other team member
                // sees LOSER, with the same subtitle.
                apiPlayer.sendTitle(if (winner == getTeam(player.uniqueId)) "§a§lWINNER!" else "§c§lLOSER!", "§f$winnerName won the match!")
            }

            broadcast(" ")
            broadcast("§e§lMatch Result")
            broadcast("§aWinner: §e$winnerName §7⎜ §cLoser: §e$loserName")
            broadcast(" ")

            object : BukkitRunnable() {
                override fun run() {
                    cleanUp()
                }
            }.runTaskLater(DuelPlugin.instance, 30L)
        } else {
            broadcast("§c§lThe match has been forcefully ended!")

            cleanUp()
        }
    }

    /**
     * Only players still in the players list are restored here; players knocked out earlier were
     * moved to spectators and get their inventory back through stopSpectating.
     */
    fun cleanUp() {
        players.forEach { player ->
            inventoryHandler.returnInventory(player)
            PlayerUtil.allowMovement(player)

            player.health = 20.0
            player.foodLevel = 20
            player.fireTicks = 0
            player.allowFlight = false
            player.isFlying = false
            player.maximumNoDamageTicks = 20

            player.activePotionEffects.forEach { effect ->
                player.removePotionEffect(effect.type)
            }

            visibilityHandler.showOtherPlayers(player)
        }

        spectators.forEach { spectatorUuid ->
            val spectator = Bukkit.getPlayer(spectatorUuid)
            // Passing false keeps stopSpectating from removing entries from the list this loop is
            // walking, which would throw a ConcurrentModificationException; the list is cleared
            // afterwards in one step.
            stopSpectating(spectator, false)
        }

        spectators.clear()

        val endEvent = MatchEndEvent(this)
        Bukkit.getPluginManager().callEvent(endEvent)

        // The match is dropped from the handler's match list and from every player entry in
        // matchMap that points to it, and only after MatchEndEvent has been fired.
        matchHandler.matches.remove(this)
        matchHandler.matchMap.values.removeIf { it == this }

        arena.restore()
    }

    /**
     * A player may respawn under ALLOW_RESPAWN, or under BEDWARS while their team's canRespawn is
     * still set. handleBedBreak clears that flag, so the next death removes the player.
     */
    fun handleDeath(player: Player, killer: Player?) {
        val team = getTeam(player.uniqueId)!!

        val canRespawn = if (ladder.hasGamerule(LadderRule.ALLOW_RESPAWN)) {
            true
        } else if (ladder.hasGamerule(LadderRule.BEDWARS)) {
            team.canRespawn
        } else {
            false
        }

        if (killer != null) {
            val killerTeam = getTeam(killer.uniqueId)!!

            // killer.health counts half-hearts. Health 13.0 times 5 gives 65, and dividing by 10.0
            // shows 6.5 hearts.
            val health = if (ladder.hasGamerule(LadderRule.ANNOUNCE_HEALTH)) " §7(§c${Math.round(killer.health * 5) / 10.0} ❤§7)" else ""
            broadcast("${team.teamColor.color}${player.name} §7has been killed by ${killerTeam.teamColor.color}${killer.name}$health")
        } else {
            broadcast("§c${team.teamColor.color}${player.name} §7has been killed!")
        }

        // An eliminated player becomes a spectator without saving their inventory again, so the
        // copy saved at startup is the one returned later. The match ends only once the player's
        // team has nobody left.
        if (!canRespawn) {
            team.markDead(player)
            players.remove(player)
            player.maximumNoDamageTicks = 20

            spectate(player, true, false)

            if (!team.hasMorePlayers()) {
                end(getOppositeTeam(team))
            }
        } else {
            // A respawn teleports the player to their team's spawn and resets them with a fresh
            // ladder kit, as at startup.
            val spawn = if (team == teamA) arena.locA else arena.locB

            player.teleport(spawn)
            player.health = 20.0
            player.foodLevel = 20
            player.fireTicks = 0

            player.activePotionEffects.forEach { effect ->
                player.removePotionEffect(effect.type)
            }

            inventoryHandler.clearInventory(player)
            giveMatchInventory(player)
        }
    }

    fun handleDisconnect(player: Player) {
        val team = getTeam(player.uniqueId)!!
        team.markDead(player)
        players.remove(player)

        // end runs before this player's inventory is restored. With a winner, the actual
        // cleanup is deferred. A match already ending is not ended again.
        if (!team.hasMorePlayers() && matchState != MatchState.ENDING) end(getOppositeTeam(team))

        inventoryHandler.returnInventory(player)
        PlayerUtil.allowMovement(player)

        player.activePotionEffects.forEach { effect ->
            player.removePotionEffect(effect.type)
        }

        player.allowFlight = false
        player.isFlying = false
        player.maximumNoDamageTicks = 20
        player.health = 20.0
        player.foodLevel = 20
        player.fireTicks = 0

        // The player is removed from both handler maps because it may be listed in either of them.
        matchHandler.matchMap.remove(player.uniqueId)
        matchHandler.spectatorMap.remove(player.uniqueId)
    }

    /**
     * The player is moved from matchMap to spectatorMap and added to the spectator list.
     * cacheInventory saves the current inventory before it is cleared for spectator items, and
     * callers already in the match pass false so their startup copy is kept.
     */
    fun spectate(player: Player, teleport: Boolean, cacheInventory: Boolean) {
        matchHandler.matchMap.remove(player.uniqueId)
        matchHandler.spectatorMap[player.uniqueId] = this
        spectators.add(player.uniqueId)
        visibilityHandler.handleSpectatorVisibility(player, this)

        player.allowFlight = true
        player.isFlying = true

        if (cacheInventory) inventoryHandler.saveInventory(player)
        if (teleport) player.teleport(arena.spectatorSpawn)

        inventoryHandler.clearInventory(player)
        inventoryHandler.giveSpectatorItems(player)
    }

    /**
     * Undoes spectate: clears both map entries, makes the player visible again, resets flight,
     * health and effects, and returns the saved inventory.
     */
    fun stopSpectating(player: Player, removeFromList: Boolean = true) {
        matchHandler.matchMap.remove(player.uniqueId)
        matchHandler.spectatorMap.remove(player.uniqueId)
        if (removeFromList) spectators.remove(player.uniqueId)

        visibilityHandler.showToOthers(player)

        player.allowFlight = false
        player.isFlying = false
        player.health = 20.0
        player.foodLevel = 20
        player.fireTicks = 0

        player.activePotionEffects.forEach { effect ->
            player.removePotionEffect(effect.type)
        }

        inventoryHandler.returnInventory(player)
    }

    /**
     * Every remaining player is reset and sent back to spawn before the score is counted. A team
     * reaching 5, for example going from 4 to 5, gets the final announcement and wins through end.
     */
    fun handleBridgeScore(scorer: Player) {
        players.forEach { player ->
            player.health = 20.0
            player.foodLevel = 20
            player.fireTicks = 0

            giveMatchInventory(player)
            teleportToTeamSpawn(player)
        }

        val team = getTeam(scorer.uniqueId)!!
        increaseScore(team)

        val score = getScore(team)

        if (score < 5) {
            sendTitleAll("${team.teamColor.color} ${scorer.name} scored!", "")

            broadcast(" ")
            broadcast("${team.teamColor.color}${ChatColor.BOLD}${scorer.name} §ehas scored! §7(${score}/5)")
            broadcast(" ")
        } else {
            broadcast(" ")
            broadcast("${team.teamColor.color}${ChatColor.BOLD}${scorer.name} §ehas scored! §7(${score}/5)")
            broadcast(" ")

            end(team)
        }
    }

    /**
     * Marks the owning team as unable to respawn but does not end the match; that team is knocked
     * out only when its remaining players die.
     */
    fun handleBedBreak(bedOwner: MatchTeam, brokeBy: Player) {
        val playerTeam = getTeam(brokeBy.uniqueId)!!

        broadcast(" ")
        broadcast("§f§l[BED DESTRUCTION] §f${playerTeam.teamColor.color}${StringUtils.capitalize(bedOwner.teamColor.name)}§e's bed has been broken by ${playerTeam.teamColor.color}${brokeBy.name}§e!")
        broadcast(" ")

        bedOwner.canRespawn = false
    }

    /**
     * Finds the team holding the UUID and returns the other one; the UUID must belong to a team.
     */
    private fun getOppositeTeam(uuid: UUID): MatchTeam {
        val team = getTeam(uuid)!!

        return getOppositeTeam(team)
    }

    fun getOppositeTeam(team: MatchTeam): MatchTeam {
        return if (team == teamA) teamB else teamA
    }

    /**
     * BLUE is treated as teamA and every other color as teamB.
     */
    fun getTeam(teamColor: TeamColor): MatchTeam {
        return if (teamColor == TeamColor.BLUE) teamA else teamB
    }

    /**
     * Looks the UUID up in each team's players collection and returns null when neither team holds
     * it. Most callers unwrap the result with !!, so they need a participant's UUID.
     */
    fun getTeam(uuid: UUID): MatchTeam? {
        return teams.firstOrNull { it.players.contains(uuid) }
    }

    fun teleportToTeamSpawn(player: Player) {
        val team = getTeam(player.uniqueId)!!
        val spawn = if (team == teamA) arena.locA else arena.locB

        player.teleport(spawn)
    }

    fun increaseScore(team: MatchTeam) {
        if (team == teamA) teamAScore++ else teamBScore++
    }

    fun getScore(team: MatchTeam): Int {
        return if (team == teamA) teamAScore else teamBScore
    }

    /**
     * Messages go to the remaining players first and then to each spectator looked up by UUID;
     * eliminated players hear them as spectators.
     */
    fun broadcast(message: String) {
        this.players.forEach { player ->
            player.sendMessage(message)
        }

        this.spectators.forEach { spectatorUuid ->
            val spectator = Bukkit.getPlayer(spectatorUuid)

            spectator.sendMessage(message)
        }
    }

    /**
     * Sends only to the given team's allPlayers and skips spectators.
     */
    fun messageTeam(team: MatchTeam, message: String) {
        team.allPlayers.forEach { player ->
            player.sendMessage(message)
        }
    }

    fun sendTitleAll(title: String, subtitle: String) {
        this.players.forEach { player ->
            PlayerUtil.sendTitle(player, title, subtitle)
        }

        this.spectators.forEach { spectatorUuid ->
            val spectator = Bukkit.getPlayer(spectatorUuid)

            PlayerUtil.sendTitle(spectator, title, subtitle)
        }
    }

    fun playSoundAll(sound: Sound) {
        this.players.forEach { player ->
            player.playSound(player.location, sound, 1f, 1f)
        }

        this.spectators.forEach { spectatorUuid ->
            val spectator = Bukkit.getPlayer(spectatorUuid)

            spectator.playSound(spectator.location, sound, 1f, 1f)
        }
    }

    /**
     * Builds fresh item and armor lists from the ladder, tagging every real item with the NBT key
     * duels:item. A null or AIR entry stays as null so the slots line up, and an amount of 0 is
     * raised to 1.
     */
    private fun giveMatchInventory(player: Player) {
        val armor = ArrayList<ItemStack?>()
        val items = ArrayList<ItemStack?>()

        ladder.items.forEach { item ->
            if (item == null || item.type == Material.AIR) { items.add(null); return@forEach }

            val itemStack = ItemBuilder(item)
                .setNBTTag("duels:item", "true")
                .toItemStack()

            if (itemStack.amount == 0) itemStack.amount = 1

            if (itemStack.itemMeta != null) {
                if (itemStack.itemMeta.displayName != null) {
                    val displayName = itemStack.itemMeta.displayName
                    if (displayName.contains("[team]")) {

                        // Only items whose name contains [team] and whose material name contains
                        // CLAY, STAINED_GLASS or WOOL are recolored. Their name is cleared and
                        // their durability set by team, and a player found in no team gets the
                        // non-blue value.
                        if (itemStack.type.name.contains("CLAY") || itemStack.type.name.contains("STAINED_GLASS") || itemStack.type.name.contains(
                                "WOOL"
                            )
                        ) {
                            val itemMeta = itemStack.itemMeta
                            itemMeta.displayName = ""
                            itemStack.itemMeta = itemMeta

                            // Blue team gets data value 11, otherwise 14
                            val team = getTeam(player.uniqueId)
                            itemStack.durability =
                                if (team?.teamColor == TeamColor.BLUE) 11.toShort() else 14.toShort()
                        }
                    }
                }
            }

            items.add(itemStack)
        }

        ladder.armor.forEach { armorPiece ->
            if (armorPiece == null || armorPiece.type == Material.AIR) { armor.add(null); return@forEach }

            val itemStack = ItemBuilder(armorPiece)
                .setNBTTag("duels:item", "true")
                .toItemStack()

            if (itemStack.amount == 0) itemStack.amount = 1

            if (itemStack.itemMeta != null) {
                if (itemStack.itemMeta.displayName != null) {
                    val displayName = itemStack.itemMeta.displayName
                    if (displayName.contains("[team]")) {

                        // Leather armor pieces named with [team] lose their name and are dyed BLUE
                        // for a blue-team player and RED otherwise, including when no team is
                        // found.
                        if (itemStack.type.name.contains("LEATHER")) {
                            if (ItemUtil.isArmor(itemStack)) {
                                val leatherMeta = itemStack.itemMeta as LeatherArmorMeta
                                leatherMeta.displayName = ""

                                val team = getTeam(player.uniqueId)
                                leatherMeta.color = if (team?.teamColor == TeamColor.BLUE) Color.BLUE else Color.RED
                                itemStack.itemMeta = leatherMeta
                            }
                        }
                    }
                }
            }

            armor.add(itemStack)
        }

        val inv = player.inventory

        // Both arrays keep the ladder's order, an empty entry staying empty, so each item goes
        // back to the slot it was saved from; `contents` replaces the whole inventory.
        inv.armorContents = armor.toTypedArray()
        inv.contents = items.toTypedArray()

        player.updateInventory()
    }

    /**
     * UUIDs from both teams are turned into online players, and anyone not online is quietly
     * dropped by mapNotNull.
     */
    private fun setupPlayers() {
        val uuids = ArrayList<UUID>()
        teams.forEach { team ->
            uuids.addAll(team.players)
        }

        val players = uuids.mapNotNull { Bukkit.getPlayer(it) }

        this.players.addAll(players)
    }

    /**
     * Makes every online player visible to this player except those carrying vanish metadata.
     */
    fun showOtherPlayers(player: Player) {
        Bukkit.getOnlinePlayers().forEach {
            if (!it.hasMetadata("vanish")) player.showPlayer(it)
        }
    }

    /**
     * Passes the whole match to the visibility handler, which decides who can see whom while the
     * match is running.
     */
    private fun handlePlayerHide() {
        visibilityHandler.handlePlayerHide(this)
    }
}
