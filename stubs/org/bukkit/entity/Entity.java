// Stand-in for the Bukkit 1.8 server API (not the real server): anything with a place in a world.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;

public class Entity {
    private final UUID uniqueId;
    private Location location;

    public Entity(UUID uniqueId, Location location) {
        this.uniqueId = uniqueId;
        this.location = location.clone();
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public void remove() {
        location.getWorld().removeEntity(this);
    }
}
