// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }

    public static List<World> getWorlds() { return server.getWorlds(); }

    public static BukkitScheduler getScheduler() { return server.getScheduler(); }

    /**
     * Owner is dropped; Bukkit keeps it as holder.
     */
    public static Inventory createInventory(Object owner, int size, String title) { return new Inventory(size, title); }
}
