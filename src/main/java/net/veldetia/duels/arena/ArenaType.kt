/*
 * Arena kinds that the handler's availability and random queries filter by.
 */
package net.veldetia.duels.arena

enum class ArenaType {
    SHARED, BUILDABLE
}
