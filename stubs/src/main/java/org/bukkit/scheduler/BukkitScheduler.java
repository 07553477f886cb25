// Stand-in for the Bukkit 1.12 host (stubs/, see README): only what the plug-in calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** One queue on the main thread; each tick() is one server tick and runs the tasks due by then. */
public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTask(JavaPlugin plugin, Runnable task) {
        return runTaskLater(plugin, task, 0);
    }

    public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, -1);
    }

    /** A period below 1 runs the task once. */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(plugin, task, currentTick + Math.max(delay, 0), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public void cancelTasks(JavaPlugin plugin) {
        for (BukkitTask task : tasks)
            if (task.owner == plugin)
                task.cancel();
    }

    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (task.cancelled || task.nextRun > currentTick)
                continue;
            try {
                task.task.run();
            } catch (Throwable e) {
                System.out.println("Task of " + task.owner.getName() + " generated an exception");
                e.printStackTrace();
            }
            if (task.period > 0)
                task.nextRun += task.period;
            else
                task.cancel();
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
