// Stand-in for the Bukkit 1.8 server API (not the real server).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

public class Arrow extends Projectile {
    public Arrow(Location location, ProjectileSource shooter) {
        super(location, shooter);
    }
}
