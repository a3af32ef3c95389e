/*
 * Enforces duel rules on Bukkit events by asking the match handler whether a player is fighting or
 * spectating, then reading that match's state and its ladder's rules. Most handlers do nothing for
 * players outside matches, shut spectators out of everything, and block actions during the
 * STARTING and ENDING states. Deaths are handled by the code rather than by vanilla dying: lethal
 * damage, falling below y 0 and some water or lava contact all call handleDeath. Placed blocks and
 * dropped items are recorded in the arena's placedBlocks and droppedItems so breaking and pickups
 * can check against them. Block forming and liquid flow are cancelled on every world, not only in
 * matches.
 */
package net.veldetia.duels.listener

import net.veldetia.api.util.bukkit.Tasks
import net.veldetia.duels.DuelPlugin
import net.veldetia.duels.arena.ArenaHandler
import net.veldetia.duels.arena.ArenaType
import net.veldetia.duels.ladder.LadderRule
import net.veldetia.duels.match.MatchHandler
import net.veldetia.duels.match.`object`.MatchState
import net.veldetia.duels.match.teams.TeamColor
import net.veldetia.duels.parties.DisbandReason
import net.veldetia.duels.parties.PartyHandler
import org.bukkit.GameMode
import org.bukkit.Material
import org.bukkit.entity.Arrow
import org.bukkit.entity.Egg
import org.bukkit.entity.FishHook
import org.bukkit.entity.Player
import org.bukkit.entity.Projectile
import org.bukkit.entity.Snowball
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.block.Action
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.block.BlockFormEvent
import org.bukkit.event.block.BlockFromToEvent
import org.bukkit.event.block.BlockPlaceEvent
import org.bukkit.event.entity.EntityDamageByEntityEvent
import org.bukkit.event.entity.EntityDamageEvent
import org.bukkit.event.entity.EntityRegainHealthEvent
import org.bukkit.event.entity.EntityShootBowEvent
import org.bukkit.event.entity.FoodLevelChangeEvent
import org.bukkit.event.player.PlayerBucketEmptyEvent
import org.bukkit.event.player.PlayerCommandPreprocessEvent
import org.bukkit.event.player.PlayerDropItemEvent
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.event.player.PlayerItemConsumeEvent
import org.bukkit.event.player.PlayerMoveEvent
import org.bukkit.event.player.PlayerPickupItemEvent
import org.bukkit.event.player.PlayerQuitEvent
import org.bukkit.inventory.ItemStack
import org.bukkit.projectiles.ProjectileSource

class MatchListener : Listener {

    /**
     * The plugin and its three handlers are read once when the listener is built, so it must be
     * created after DuelPlugin.instance and those handlers exist.
     */
    val duelPlugin: DuelPlugin = DuelPlugin.instance
    val arenaHandler: ArenaHandler = duelPlugin.arenaHandler
    val matchHandler: MatchHandler = duelPlugin.matchHandler
    val partyHandler: PartyHandler = duelPlugin.partyHandler;

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    fun onEntityDamageByEntity(event: EntityDamageByEntityEvent) {
        // Only arrows, eggs, snowballs and fishing hooks count as ranged hits; hits from any other
        // projectile or non-player entity are left alone by the return below.
        val wasShot = event.damager is Arrow || event.damager is Egg || event.damager is Snowball
        val isRod = event.damager is FishHook
        if (event.entity !is Player) return
        // A hit must come either straight from a player or from one of those projectiles fired by
        // a player; anything else leaves the event unchanged.
        if (!wasShot && !isRod && event.damager !is Player) return
        if (wasShot && (event.damager as Projectile).shooter !is Player) return
        if (isRod && (event.damager as FishHook).shooter !is Player) return
        val player = event.entity as Player

        // Picks who gets credit for the hit: the hook's caster, the projectile's shooter, or the
        // melee player.
        val shooter: ProjectileSource = if (isRod) {
            (event.damager as FishHook).shooter
        }else if (wasShot) {
            (event.damager as Projectile).shooter
        } else {
            event.damager as Player
        }

        // The guards above mean shooter is a Player on every path that reaches here.
        val damager = shooter as Player

        // Spectators can never hurt anyone, whether or not the target is in a match.
        if (matchHandler.isSpectating(damager)) {
            event.isCancelled = true
            return
        }

        // A fighter cannot hit someone outside any match, such as a bystander or spectator.
        if (matchHandler.isInMatch(damager) && !matchHandler.isInMatch(player)) {
            event.isCancelled = true
            return
        }

        // Hits between players who are both outside matches are not touched.
        if (!matchHandler.isInMatch(damager)) return

        val match = matchHandler.getMatch(damager)
        val state = match.matchState

        if (state == MatchState.STARTING) {
            damager.sendMessage("§cYou cannot damage players before the match has started.")
            event.isCancelled = true
            return
        }

        // NO_DAMAGE keeps the hit going at a near-zero amount instead of cancelling it, so the hit
        // still lands while removing almost no health; DISABLE_DAMAGE cancels outright. If a
        // ladder has both, the else-if means NO_DAMAGE wins.
        if (match.ladder.hasGamerule(LadderRule.NO_DAMAGE)) {
            event.damage = 0.000000001
        } else if (match.ladder.hasGamerule(LadderRule.DISABLE_DAMAGE)) {
            event.isCancelled = true
        }

        // The boxing score is raised even when DISABLE_DAMAGE has just cancelled the hit, since
        // this check ignores the cancelled flag.
        if (match.ladder.hasGamerule(LadderRule.BOXING)) {
            // The !! assumes every in-match damager belongs to a team of this match.
            val team = match.getTeam(damager.uniqueId)!!
            match.increaseScore(team)

            // Once the damager's team score reaches 100, the victim dies on that hit whatever
            // their health, and the hit itself is cancelled.
            if (match.getScore(team) >= 100) {
                match.handleDeath(player, damager)
                event.isCancelled = true
                return
            }
        }

        // Lethal hits never reach vanilla death. They are cancelled and passed to handleDeath; a
        // hit already cancelled kills nobody. finalDamage is after armour, so with health 4.0 and
        // finalDamage 5.0 the result is -1.0, which counts as a death.
        if (!event.isCancelled && player.health - event.finalDamage <= 0) {
            match.handleDeath(player, damager)
            event.isCancelled = true
            return
        }

    }

    /**
     * Runs after the HIGHEST handler above on the same event, because EntityDamageByEntityEvent
     * shares this event's handler list; with ignoreCancelled, a hit already cancelled there,
     * including a lethal one already passed to handleDeath, is skipped here, so a death is not
     * handled twice.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    fun onEntityDamage(event: EntityDamageEvent) {
        if (event.entity !is Player) return

        val player = event.entity as Player
        // Spectators take no damage of any kind.
        if (matchHandler.isSpectating(player)) {
            event.isCancelled = true
            return
        }

        if (!matchHandler.isInMatch(player)) return

        val match = matchHandler.getMatch(player)
        val state = match.matchState

        // During the countdown fighters take no damage from any source.
        if (state == MatchState.STARTING) {
            event.isCancelled = true
            return
        }

        // Non-player damage such as falls or fire that would kill is turned into handleDeath with
        // no killer; with health 3.0 and finalDamage 3.0 the result is 0.0, which counts.
        if (player.health - event.finalDamage <= 0) {
            match.handleDeath(player, null)
            event.isCancelled = true
            return
        }

    }

    @EventHandler
    fun onPlayerHungerChange(event: FoodLevelChangeEvent) {
        if (event.entity !is Player) return
        val player = event.entity as Player

        if (!matchHandler.isInMatch(player)) return
        val match = matchHandler.getMatch(player)

        // Refills food and saturation to 20 on every hunger change instead of cancelling the
        // event.
        if (match.ladder.hasGamerule(LadderRule.NO_HUNGER)) {
            player.saturation = 20.0f
            player.foodLevel = 20
        }

    }

    @EventHandler
    fun onPlayerBreak(event: BlockBreakEvent) {
        val player = event.player
        // Creative players skip every rule below, even inside a match.
        if (player.gameMode == GameMode.CREATIVE) return

        if (matchHandler.isSpectating(player)) {
            event.isCancelled = true
            return
        }

        if (!matchHandler.isInMatch(player)) return
        val match = matchHandler.getMatch(player)

        when (match.matchState) {
            MatchState.STARTING -> {
                player.sendMessage("§cYou cannot break blocks before the match has started.")
                event.isCancelled = true
                return
            }
            MatchState.ENDING -> {
                player.sendMessage("§cYou cannot break blocks after the match.")
                event.isCancelled = true
                return
            }
            else -> {}
        }

        // Bed breaking is handled first but does not return, so the ALLOW_BREAKING checks below
        // still decide whether the bed block actually breaks.
        if (match.ladder.hasGamerule(LadderRule.BEDWARS)) {
            if (event.block.type == Material.BED_BLOCK) {
                // The wool must sit directly under the broken bed half, one block lower on y.
                val blockUnder = event.block.location.add(0.0, -1.0, 0.0).block

                if (blockUnder.type == Material.WOOL) {
                    // The wool colour under the bed tells which team owns it (11 = blue, 14 = red)
                    val color = blockUnder.data.toInt()
                    val blueTeam = match.getTeam(TeamColor.BLUE)
                    val redTeam = match.getTeam(TeamColor.RED)

                    val isBlue = color == 11
                    val isRed = color == 14

                    // A player may only break the other team's bed; any bed on wool that is
                    // neither colour is treated as a setup error and kept.
                    if (isBlue) {
                        if (blueTeam.allPlayers.contains(player)) {
                            player.sendMessage("§cYou cannot break your own bed.")
                            event.isCancelled = true
                        } else {
                            match.handleBedBreak(blueTeam, player)
                        }
                    } else if (isRed) {
                        if (redTeam.allPlayers.contains(player)) {
                            player.sendMessage("§cYou cannot break your own bed.")
                            event.isCancelled = true
                        } else {
                            match.handleBedBreak(redTeam, player)
                        }
                    } else {
                        player.sendMessage("§cThis arena hasn't been set up properly.")
                        event.isCancelled = true
                    }
                } else {
                    player.sendMessage("§cThis arena hasn't been set up properly.")
                    event.isCancelled = true
                }
            }
        }

        // Under ALLOW_BREAKING every path ends with the event cancelled; a recorded player-placed
        // block is removed by setting it to AIR and dropping it from placedBlocks, while blocks
        // from the map itself stay.
        if (match.ladder.hasGamerule(LadderRule.ALLOW_BREAKING)) {
            if (match.arena.type == ArenaType.SHARED) {
                player.sendMessage("§cError! You cannot break blocks in a shared arena.")
                event.isCancelled = true
                return
            }

            // The check needs an exact Location match with what onBlockPlace or onBucketEmpty
            // recorded.
            if (match.arena.placedBlocks.contains(event.block.location)) {
                match.arena.placedBlocks.remove(event.block.location)
                event.isCancelled = true
                event.block.type = Material.AIR
            } else {
                player.sendMessage("§cYou can only break player placed blocks.")
            }

            event.isCancelled = true
            return
        }

        // Without ALLOW_BREAKING, in-match non-creative players cannot break anything.
        event.isCancelled = true
    }

    @EventHandler
    fun onPlayerItemDrop(event: PlayerDropItemEvent) {
        val player = event.player

        if (matchHandler.isSpectating(player)) {
            event.isCancelled = true
            return
        }

        if (!matchHandler.isInMatch(player)) return

        val match = matchHandler.getMatch(player)
        val itemStack = event.itemDrop.itemStack
        val item = event.itemDrop

        // Empty bottles are deleted at once, before the state checks, so they are never tracked or
        // refused.
        if (itemStack.type == Material.GLASS_BOTTLE) {
            item.remove()
            return
        }

        if (match.matchState == MatchState.STARTING) {
            event.isCancelled = true
            player.sendMessage("§cYou cannot drop items before the match has started.")
            return
        }

        if (match.matchState == MatchState.ENDING) {
            event.isCancelled = true
            player.sendMessage("§cYou cannot drop items after the match.")
            return
        }

        // Any material whose name contains SWORD counts, so every sword tier is kept.
        if (itemStack.type.name.contains("SWORD")) {
            event.isCancelled = true
            player.sendMessage("§cYou cannot drop your sword.")
            return
        }

        // Only items that pass every check are tracked in the arena's droppedItems.
        match.arena.droppedItems.add(item)
    }

    @EventHandler
    fun onPlayerPickup(event: PlayerPickupItemEvent) {
        val player = event.player

        if (matchHandler.isSpectating(player)) {
            event.isCancelled = true
            return
        }

        if (!matchHandler.isInMatch(player)) return

        val match = matchHandler.getMatch(player)
        // Removing through the iterator keeps the list in step with the picked-up item without
        // breaking the loop; only the first matching entry is removed.
        val itemIterator = match.arena.droppedItems.iterator()

        while (itemIterator.hasNext()) {
            val item = itemIterator.next()

            if (item == event.item) {
                itemIterator.remove()
                return
            }
        }
    }

    @EventHandler
    fun onBlockForm(event: BlockFormEvent) {
        event.isCancelled = true
    }

    @EventHandler
    fun onPlayerInteract(event: PlayerInteractEvent) {
        val player = event.player

        // Fighters are only refused chest opening; they return here, so the spectator barrier
        // check below never applies to them.
        if (matchHandler.isInMatch(player)) {
            if (event.action == Action.RIGHT_CLICK_BLOCK) {
                val block = event.clickedBlock
    
                if (block != null) {
                    if (block.type == Material.CHEST) {
                        event.isCancelled = true
                        player.sendMessage("§cYou cannot open chests in duels.")
                    }
                }
            }

            return
        }

        // Clicks with an empty hand do nothing for spectators.
        val item = event.item ?: return

        if (matchHandler.isSpectating(player)) {
            val match = matchHandler.getSpectatingMatch(player)
            // Holding a barrier lets a spectator leave, but only while the match is STARTING or
            // IN_PROGRESS.
            if (item.type == Material.BARRIER) {
                if (match.matchState == MatchState.STARTING || match.matchState == MatchState.IN_PROGRESS) {
                    match.stopSpectating(player)
                    event.isCancelled = true
                }
            }

            return
        }
    }

    @EventHandler
    fun onBowShoot(event: EntityShootBowEvent) {
        // Bows drawn by non-players are ignored through the safe cast.
        val player = event.entity as? Player ?: return
        if (!matchHandler.isInMatch(player)) return

        val match = matchHandler.getMatch(player)
        val state = match.matchState

        if (state == MatchState.STARTING || state == MatchState.ENDING) {
            event.isCancelled = true
            player.sendMessage("§cYou cannot shoot a bow during this time.")
            return
        }

        // On bridge ladders a single arrow is put back in slot 9 after a delay, and only if the
        // player is still in a match when the task runs.
        if (match.ladder.hasGamerule(LadderRule.THE_BRIDGE)) {
            Tasks.delayed(70) {
                if (!matchHandler.isInMatch(player)) return@delayed
                player.inventory.setItem(9, ItemStack(Material.ARROW))
                player.updateInventory()
            }
        }
    }

    @EventHandler
    fun onBucketEmpty(event: PlayerBucketEmptyEvent) {
        val player = event.player

        if (!matchHandler.isInMatch(player)) return

        val match = matchHandler.getMatch(player)

        // Emptying a bucket follows the same state rules as placing a block.
        when (match.matchState) {
            MatchState.STARTING -> {
                player.sendMessage("§cYou cannot place blocks before the match has started.")
                event.isCancelled = true
                return
            }
            MatchState.ENDING -> {
                player.sendMessage("§cYou cannot place blocks after the match.")
                event.isCancelled = true
                return
            }
            else -> {}
        }

        // Under ALLOW_BREAKING a bucket may be emptied outside shared arenas below the build
        // limit, and the target block is recorded in placedBlocks so it can later be broken.
        if (match.ladder.hasGamerule(LadderRule.ALLOW_BREAKING)) {
            if (match.arena.type == ArenaType.SHARED) {
                player.sendMessage("§cError! You cannot place blocks in a shared arena.")
                event.isCancelled = true
                return
            }

            // The liquid goes into the block next to the clicked face, so that block's height is
            // the one checked.
            val block = event.blockClicked.getRelative(event.blockFace)
            val y = block.location.blockY

            // The limit is inclusive: with maxBuildHeight 80, y 80 is allowed and y 81 is refused.
            if (y > match.arena.maxBuildHeight) {
                player.sendMessage("§cYou cannot place blocks above the max build height.")
                event.isCancelled = true
            } else {
                match.arena.placedBlocks.add(block.location)
            }

            return
        }

        // Without that rule, only creative players keep their bucket use.
        if (player.gameMode != GameMode.CREATIVE) {
            event.isCancelled = true
            return
        }
    }

    @EventHandler
    fun onCommand(event: PlayerCommandPreprocessEvent) {
        val player = event.player

        // Both fighters and spectators lose commands unless they have the duel.admin permission.
        if (matchHandler.isInMatch(player) || matchHandler.isSpectating(player)) {
            if (!player.hasPermission("duel.admin")) {
                event.isCancelled = true
                player.sendMessage("§cYou cannot use commands while in a match.")
            }
        }
    }

    @EventHandler
    fun onBlockPlace(event: BlockPlaceEvent) {
        val player = event.player
        if (player.gameMode == GameMode.CREATIVE) return

        if (matchHandler.isSpectating(player)) {
            event.isCancelled = true
            return
        }

        if (!matchHandler.isInMatch(player)) return
        val match = matchHandler.getMatch(player)

        when (match.matchState) {
            MatchState.STARTING -> {
                player.sendMessage("§cYou cannot place blocks before the match has started.")
                event.isCancelled = true
                return
            }
            MatchState.ENDING -> {
                player.sendMessage("§cYou cannot place blocks after the match.")
                event.isCancelled = true
                return
            }
            else -> {}
        }

        // Placing needs ALLOW_PLACING, is refused in shared arenas and above maxBuildHeight, and
        // every allowed block is recorded for onPlayerBreak.
        if (match.ladder.hasGamerule(LadderRule.ALLOW_PLACING)) {
            if (match.arena.type == ArenaType.SHARED) {
                player.sendMessage("§cError! You cannot place blocks in a shared arena.")
                event.isCancelled = true
                return
            }

            val y = event.block.location.blockY

            if (y > match.arena.maxBuildHeight) {
                player.sendMessage("§cYou cannot place blocks above the max build height.")
                event.isCancelled = true
            } else {
                match.arena.placedBlocks.add(event.block.location)
            }

            return
        }

        // Without ALLOW_PLACING in-match players cannot place blocks.
        if (player.gameMode != GameMode.CREATIVE) {
            event.isCancelled = true
            return
        }
    }

    @EventHandler
    fun onPlayerQuit(event: PlayerQuitEvent) {
        val player = event.player

        // A leader quitting disbands the whole party; any other member just leaves it.
        if (partyHandler.getParty(player.uniqueId) != null) {
            val party = partyHandler.getParty(player.uniqueId)!!

            if (party.leader == player.uniqueId) {
                partyHandler.disband(party, DisbandReason.QUIT)
            } else {
                partyHandler.leave(player)
            }
        }

        // Spectating is ended before any match disconnect, so both are cleaned up if the handler
        // reports both.
        if (matchHandler.isSpectating(player)) {
            val match = matchHandler.getSpectatingMatch(player)
            match.stopSpectating(player)
        }

        if (matchHandler.isInMatch(player)) {
            val match = matchHandler.getMatch(player)

            match.handleDisconnect(player)
        }
    }

    @EventHandler
    fun onHealthRegen(event: EntityRegainHealthEvent) {
        if (event.entity is Player) {
            val player = event.entity as Player

            if (matchHandler.isInMatch(player)) {
                val match = matchHandler.getMatch(player)

                // Regen is blocked in the ENDING state and, on NO_REGEN ladders, at all times;
                // either check alone cancels it.
                if (match.matchState == MatchState.ENDING) {
                    event.isCancelled = true
                }

                if (match.ladder.hasGamerule(LadderRule.NO_REGEN)) {
                    event.isCancelled = true
                }
            }
        }
    }

    @EventHandler
    fun onPlayerEat(event: PlayerItemConsumeEvent) {
        val player = event.player

        // Spectators cannot eat or drink anything.
        if (matchHandler.isSpectating(player)) {
            event.isCancelled = true
            return
        }

        if (!matchHandler.isInMatch(player)) return
        val match = matchHandler.getMatch(player)

        // Consuming is blocked in the STARTING and ENDING states.
        if (match.matchState == MatchState.STARTING || match.matchState == MatchState.ENDING) {
            event.isCancelled = true
        }

        // The full heal runs even when the consume was cancelled above.
        if (match.ladder.hasGamerule(LadderRule.THE_BRIDGE)) {
            player.health = player.maxHealth
        }
    }

    /**
     * Cancels every liquid spread on the server, so buckets placed in matches do not flow.
     */
    @EventHandler
    fun onLiquidFlow(event: BlockFromToEvent) {
        event.isCancelled = true
    }

    @EventHandler
    fun onPlayerMove(event: PlayerMoveEvent) {
        val player = event.player
        val location = player.location

        if (!matchHandler.isInMatch(player)) return
        val match = matchHandler.getMatch(player)

        val blockType = location.block.type

        // Falling below y 0 is a death with no killer; y -0.5 already counts.
        if (location.y < 0) {
            match.handleDeath(player, null)
            return
        }

        // On bridge ladders water scores for red players and kills blue ones, and lava does the
        // reverse; the return keeps the SUMO and WATER_KILLS checks from running on these ladders.
        if (match.ladder.hasGamerule(LadderRule.THE_BRIDGE)) {
            if (blockType == Material.STATIONARY_WATER || blockType == Material.WATER) {
                // The !! assumes every in-match player has a team.
                val team = match.getTeam(player.uniqueId)!!

                if (team.teamColor == TeamColor.RED) {
                    match.handleBridgeScore(player)
                } else {
                    match.handleDeath(player, null)
                }
            } else if (blockType == Material.STATIONARY_LAVA || blockType == Material.LAVA) {
                val team = match.getTeam(player.uniqueId)!!

                if (team.teamColor == TeamColor.BLUE) {
                    match.handleBridgeScore(player)
                } else {
                    match.handleDeath(player, null)
                }
            }

            return
        }

        // On SUMO or WATER_KILLS ladders touching either water or lava kills, with no killer
        // credited.
        if (match.ladder.hasGamerule(LadderRule.SUMO) || match.ladder.hasGamerule(LadderRule.WATER_KILLS)) {
            if (blockType == Material.STATIONARY_WATER || blockType == Material.WATER) {
                match.handleDeath(player, null)
            } else if (blockType == Material.STATIONARY_LAVA || blockType == Material.LAVA) {
                match.handleDeath(player, null)
            }
        }
    }

}
