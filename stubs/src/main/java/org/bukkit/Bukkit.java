package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the Bukkit server API: static access to the running server.
 */
public final class Bukkit {

	static StandInServer server;

	/**
	 * The online player of that name, case ignored, else null.
	 */
	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase());
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}
}
