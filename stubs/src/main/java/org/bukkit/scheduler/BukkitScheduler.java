package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit server API: runs tasks on the server's main thread once their tick has
 * come (20 ticks a second).
 */
public class BukkitScheduler {

	private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
	private long currentTick;

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(Map.entry(currentTick + delay, task));
	}

	/**
	 * Moves on one tick and runs the tasks that are due.
	 */
	public void tick() {
		currentTick++;
		List<Map.Entry<Long, Runnable>> due = tasks.stream().filter(task -> task.getKey() <= currentTick).toList();
		tasks.removeAll(due);
		due.forEach(task -> task.getValue().run());
	}
}
