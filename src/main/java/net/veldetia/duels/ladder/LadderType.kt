/*
 * Match kinds a ladder allows; saved and loaded by constant name.
 */
package net.veldetia.duels.ladder

enum class LadderType {
    SOLO_ONLY, BOTH, PARTY_ONLY
}
