// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityBreedEvent extends Event {
    private final Entity child;

    /**
     * Bukkit's also takes parents and breeder.
     */
    public EntityBreedEvent(Entity child) { this.child = child; }

    public Entity getEntity() { return child; }
}
