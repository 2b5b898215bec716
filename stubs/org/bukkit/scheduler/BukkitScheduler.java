// Bukkit API stand-in: runs tasks by ticks, from the next one on.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<Runnable, long[]>();
    private long tick;

    public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        // Returns no id; Bukkit returns an int task id.
        tasks.put(task, new long[] {tick + Math.max(delay, 1), period});
    }
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        scheduleSyncRepeatingTask(plugin, task, delay, 0);
    }
    public void runTask(JavaPlugin plugin, Runnable task) {
        runTaskLater(plugin, task, 0);
    }
    /**
     * Time moves only here, not in real time.
     */
    public void advance(long ticks) {
        for(long end = tick + ticks; tick < end;) {
            tick++;
            for(Runnable task : new ArrayList<Runnable>(tasks.keySet())) {
                long[] time = tasks.get(task);
                if(time[0] == tick) {
                    time[0] += time[1];
                    task.run();
                }
            }
        }
    }
}
