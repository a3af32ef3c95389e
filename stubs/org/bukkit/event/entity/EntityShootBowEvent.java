// Stand-in for the Bukkit 1.8 server API (not the real server).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityShootBowEvent extends EntityEvent implements Cancellable {
    public EntityShootBowEvent(Entity entity) {
        super(entity);
    }
}
