/*
 * Rules a ladder may enable; they are saved by name, so renaming one breaks loading saved ladders.
 */
package net.veldetia.duels.ladder

enum class LadderRule {
    SUMO,
    NO_HIT_DELAY,
    ALLOW_RESPAWN,
    NO_DAMAGE,
    DISABLE_DAMAGE,
    ALLOW_BREAKING,
    ALLOW_PLACING,
    NO_REGEN,
    NO_HUNGER,
    WATER_KILLS,
    ANNOUNCE_HEALTH,
    THE_BRIDGE,
    BOXING,
    BEDWARS
}
