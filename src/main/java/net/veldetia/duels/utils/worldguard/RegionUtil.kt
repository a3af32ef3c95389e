package net.veldetia.duels.utils.worldguard

import com.sk89q.worldguard.bukkit.WGBukkit
import org.bukkit.Location

object RegionUtil {

    // Region ids ignore case, as in WorldGuard.
    fun isWithinRegion(location: Location, id: String): Boolean {
        return WGBukkit.getRegionManager(location.world).getApplicableRegions(location).any { it.id.equals(id, true) }
    }
}
