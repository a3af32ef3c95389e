// Stand-in for the WorldGuard plug-in (not the real one): the region manager of each world.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.World;

public final class WGBukkit {
    private static final Map<String, RegionManager> MANAGERS = new HashMap<>();

    private WGBukkit() {
    }

    public static RegionManager getRegionManager(World world) {
        return MANAGERS.computeIfAbsent(world.getName(), name -> new RegionManager());
    }
}
