package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.command.CommandSender;

/**
 * Stand-in for the Bukkit server API: an online player. It prints what the player sees, and each
 * change of health or food level, as lines behind the player's name.
 */
public class Player implements CommandSender {

	private final String name;
	private final Set<String> permissions;
	private final PrintStream out;
	private double health;
	private int foodLevel;

	public Player(String name, double health, int foodLevel, Set<String> permissions, PrintStream out) {
		this.name = name;
		this.health = health;
		this.foodLevel = foodLevel;
		this.permissions = permissions;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public void setHealth(double health) {
		if (health != this.health) {
			out.println("[" + name + "] health " + health);
		}
		this.health = health;
	}

	public void setFoodLevel(int foodLevel) {
		if (foodLevel != this.foodLevel) {
			out.println("[" + name + "] food " + foodLevel);
		}
		this.foodLevel = foodLevel;
	}
}
