// Stand-in for the Bukkit 1.8 server API (not the real server): a snapshot of a block's type.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class BlockState {
    private final Location location;
    private final Material type;

    public BlockState(Location location, Material type) {
        this.location = location;
        this.type = type;
    }

    public Location getLocation() {
        return location.clone();
    }

    public Material getType() {
        return type;
    }
}
