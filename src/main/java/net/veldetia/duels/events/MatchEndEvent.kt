/*
 * Bukkit event carrying the finished match, where @JvmStatic exposes the static getHandlerList
 * that Bukkit requires for events.
 */
package net.veldetia.duels.events

import kotlin.jvm.JvmStatic

import net.veldetia.duels.match.Match

import org.bukkit.event.Event
import org.bukkit.event.HandlerList

data class MatchEndEvent(val match: Match) : Event() {

    companion object {
        @JvmStatic
        val handlerList = HandlerList()
    }

    override fun getHandlers(): HandlerList = handlerList
}
