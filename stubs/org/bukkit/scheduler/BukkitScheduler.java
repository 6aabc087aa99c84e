//Bukkit stand-in
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long now;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) { tasks.put(task, new long[] {now + delay, period}); return tasks.size(); }
	/**
	 * Time advances only when tick is called.
	 */
	public void tick() { tasks.forEach((task, due) -> { if(due[0] <= now) { task.run(); due[0] += due[1]; } }); now++; }
}
