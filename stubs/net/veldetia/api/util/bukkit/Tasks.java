// Stand-in for the maker's library net.veldetia.api (not the real library): written from the plug-in's calls alone.
// Runs code on the server's scheduler for the plug-in that holds this library.
package net.veldetia.api.util.bukkit;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public final class Tasks {
    private Tasks() {
    }

    public static BukkitTask delayed(long ticks, Runnable task) {
        return Bukkit.getScheduler().runTaskLater(JavaPlugin.getProvidingPlugin(Tasks.class), task, ticks);
    }

    public static BukkitTask async(Runnable task) {
        return Bukkit.getScheduler().runTaskAsynchronously(JavaPlugin.getProvidingPlugin(Tasks.class), task);
    }
}
