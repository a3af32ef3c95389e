// Stand-in for the Bukkit 1.8 server API (not the real server): one scheduled run, or a timer, and its next tick.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitTask {
    private final int taskId;
    private final Plugin owner;
    private final Runnable task;
    private final long period;
    private long nextRun;
    private boolean cancelled;

    BukkitTask(int taskId, Plugin owner, Runnable task, long nextRun, long period) {
        this.taskId = taskId;
        this.owner = owner;
        this.task = task;
        this.nextRun = nextRun;
        this.period = period;
    }

    public int getTaskId() {
        return taskId;
    }

    public Plugin getOwner() {
        return owner;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Runs the task when it is due at this tick; a one-off task is done once it ran. */
    void tick(long currentTick) {
        if (cancelled || nextRun > currentTick) {
            return;
        }
        if (period > 0) {
            nextRun += period;
        } else {
            cancelled = true;
        }
        task.run();
    }
}
