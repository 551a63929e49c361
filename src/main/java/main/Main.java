/*
 * Plugin entry point. On enable it binds the heal, feed and fah commands to their executors,
 * passing this instance to each, and then copies configuration defaults and saves the file. The
 * public fields prefix, noperm and shownoperm are read by every executor on each command, and /fah
 * reload rewrites shownoperm. The two help methods send fixed lines to any sender. isInt is the
 * numeric check run before a delay argument is parsed.
 */
package main;

import commands.FeedCommand;
import commands.HealCommand;
import commands.HelpCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Configuration reference taken while the plugin object is built; loadConfig later works on
	 * this same object.
	 */
	public FileConfiguration cfg = this.getConfig();
	public String prefix = "§7[§cFaH§7] ";
	public String noperm = "§cYou don't have permissions!"; 
	/**
	 * Read once when the instance is created; after that it changes only when /fah reload assigns
	 * it.
	 */
	public boolean shownoperm = cfg.getBoolean("ShowNoPermissionMessage");
	
	public void onDisable() {
		System.out.println("[FeedingHealing] Deactivated!");
	}

	public void onEnable() {
		System.out.println("[FeedingHealing] Activated!");
		registerCommands();
		loadConfig();
	}
	
	public void registerCommands() {
		// Each name must be declared in the plugin's plugin.yml, since getCommand returns null for
		// undeclared commands.
		getCommand("heal").setExecutor(new HealCommand(this));
		getCommand("feed").setExecutor(new FeedCommand(this));
		getCommand("fah").setExecutor(new HelpCommand(this));
	}
	
	public void loadConfig() {
		// Merges default values into the live configuration so that saveConfig writes them to the
		// file in the data folder.
		this.cfg.options().copyDefaults(true);
		saveConfig();
	}

	public void sendCommandHelp(CommandSender p) {
		p.sendMessage(prefix + "§c§lCommands from this plugin§f§l:");
		p.sendMessage(prefix + "§c/fah §f§l| §r§cTo see which version the plugin is running on");
		p.sendMessage(prefix + "§c/fah commands §f§l| §r§cTo get this menu");
		p.sendMessage(prefix + "§c/fah permissions §f§l| §r§cTo get a list with all permissions of this plugin");
		p.sendMessage(prefix + "§c/fah reload §f§l| §r§cTo reload the config");
		p.sendMessage(prefix + "§c/heal §f§l| §r§cTo heal yourself");
		p.sendMessage(prefix + "§c/heal [player] §f§l| §r§cTo heal [player]");
		p.sendMessage(prefix + "§c/heal [player] [delay] §f§l| §r§cTo heal [player] after [delay] seconds");	
		p.sendMessage(prefix + "§c/feed §f§l| §r§cTo feed yourself");
		p.sendMessage(prefix + "§c/feed [player] §f§l| §r§cTo feed [player]");
		p.sendMessage(prefix + "§c/feed [player] [delay] §f§l| §r§cTo feed [player] after [delay] seconds");

	}

	public void sendPermissionsHelp(CommandSender p) {
		p.sendMessage(prefix + "§c§lPermissions from this plugin§f§l:");
		p.sendMessage(prefix + "§cfah.* §f§l| §r§cTo be able to use all commands");
		p.sendMessage(prefix + "§cfah.fah §f§l| §r§cTo be able to see which version the plugin is running on");
		p.sendMessage(prefix + "§cfah.reload §f§l| §r§cTo able to reload the config");
		p.sendMessage(prefix + "§cfah.heal §f§l| §r§cTo be able to heal yourself");
		p.sendMessage(prefix + "§cfah.heal.others §f§l| §r§cTo be able to heal [player]");
		p.sendMessage(prefix + "§cfah.heal.others.delay §f§l| §r§cTo be able to heal [player] after [delay] seconds");
		p.sendMessage(prefix + "§cfah.feed §f§l| §r§cTo be able to feed yourself");
		p.sendMessage(prefix + "§cfah.feed.others §f§l| §r§cTo be able to feed [player]");
		p.sendMessage(prefix + "§cfah.feed.others.delay §f§l| §r§cTo be able to feed [player] after [delay] seconds");
		p.sendMessage(prefix + "§cfah.commands §f§l| §r§cTo able to get a list with all commands of this plugin");
		p.sendMessage(prefix + "§cfah.permissions §f§l| §r§cTo be able to get this menu");
	}
	
	/**
	 * "12" and "-3" return true; "1.5", "abc" or a number beyond the int range make parseInt throw
	 * NumberFormatException, which returns false.
	 */
	public static boolean isInt(String s) {
	    try {
	        Integer.parseInt(s);
	    } catch(NumberFormatException nfe) {
	        return false;
	    }
	    return true;
	}
}
