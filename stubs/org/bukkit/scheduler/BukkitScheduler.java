// Stand-in for the Bukkit 1.8 server API (not the real server): tasks run on ticks, 20 a second, in the order they
// were scheduled. A delay of 0 runs at the next tick. Asynchronous tasks also run on ticks, so every run repeats.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(nextId++, plugin, task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 0, 0);
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period);
    }

    /** One server tick: every due task runs; an exception is logged and the others go on. */
    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            try {
                task.tick(currentTick);
            } catch (RuntimeException | Error e) {
                task.getOwner().getLogger().log(Level.WARNING, "Task #" + task.getTaskId() + " generated an exception", e);
            }
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
