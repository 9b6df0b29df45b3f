// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

public class BukkitTask {
    Runnable task;
    long due, period;
    boolean cancelled;

    public void cancel() { cancelled = true; }
}
