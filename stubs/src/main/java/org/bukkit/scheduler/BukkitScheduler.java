// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long tick;

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask timer = new BukkitTask();
        timer.task = task;
        timer.due = tick + delay;
        timer.period = period;
        tasks.add(timer);
        return timer;
    }

    // one server tick: runs each task that is due, then schedules it again a period later
    public void tick() {
        tick++;
        tasks.removeIf(task -> task.cancelled);
        for (BukkitTask task : List.copyOf(tasks)) {
            if (!task.cancelled && tick >= task.due) {
                task.due = tick + task.period;
                task.task.run();
            }
        }
    }
}
