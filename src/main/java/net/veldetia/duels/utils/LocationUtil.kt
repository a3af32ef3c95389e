/*
 * Writes a location as one semicolon-joined line and reads it back; both methods use the same
 * six-field order, so they must change together.
 */
package net.veldetia.duels.utils

import org.bukkit.Bukkit
import org.bukkit.Location

/**
 * A location as one line, "world;x;y;z;yaw;pitch".
 */
object LocationUtil {

    fun serialize(location: Location): String {
        // A location in world at 1010, 64, 1000 with no rotation gives
        // world;1010.0;64.0;1000.0;0.0;0.0.
        return listOf(location.world.name, location.x, location.y, location.z, location.yaw, location.pitch)
            .joinToString(";")
    }

    // A missing value gives null.
    fun deserialize(source: String?): Location? {
        if (source == null) return null

        val parts = source.split(";")
        return Location(
            Bukkit.getWorld(parts[0]),
            parts[1].toDouble(), parts[2].toDouble(), parts[3].toDouble(),
            parts[4].toFloat(), parts[5].toFloat()
        )
    }
}
