package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for a Bukkit server, which can't be had here: it loads one plug-in, ticks 20 times a
 * second on its main thread and takes console lines from standard input:
 * join <name> <health> <foodLevel> [permission ...], <name> /<command> [args ...] and stop.
 * The name console sends as the server console, which, like an operator, has every permission.
 */
public class StandInServer {

	final Map<String, Player> players = new HashMap<>();
	final BukkitScheduler scheduler = new BukkitScheduler();
	private final PrintStream out;
	private JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			out.println("[CONSOLE] " + message);
		}

		public boolean hasPermission(String node) {
			return true;
		}
	};

	public StandInServer(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new PrintStream(System.out, true, StandardCharsets.UTF_8));
		server.load(new File(args[0]));
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread console = new Thread(() -> {
			new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
			lines.add("stop");
		});
		console.setDaemon(true);
		console.start();
		long next = System.nanoTime();
		while (true) {
			for (String line; (line = lines.poll()) != null;) {
				try {
					if (!server.handle(line)) {
						return;
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			server.tick();
			next += 50_000_000;
			Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000));
		}
	}

	/**
	 * Loads the plug-in in a jar or folder as Bukkit does: its plugin.yml names the main class,
	 * which is created and enabled.
	 */
	public void load(File path) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { path.toURI().toURL() }, getClass().getClassLoader());
		String main = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).getMain();
		plugin = (JavaPlugin) loader.loadClass(main).getConstructor().newInstance();
		plugin.onEnable();
	}

	/**
	 * Handles one console line on the main thread. False once the line is stop.
	 */
	public boolean handle(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("stop")) {
			plugin.onDisable();
			return false;
		}
		if (words[0].equals("join")) {
			Set<String> permissions = new HashSet<>();
			for (String node : Arrays.copyOfRange(words, 4, words.length)) {
				grant(permissions, node);
			}
			players.put(words[1].toLowerCase(), new Player(words[1], Double.parseDouble(words[2]), Integer.parseInt(words[3]), permissions, out));
			return true;
		}
		CommandSender sender = words[0].equals("console") ? console : Bukkit.getPlayer(words[0]);
		String label = words[1].substring(1);
		PluginCommand command = plugin.getCommand(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
		}
		return true;
	}

	/**
	 * Gives the node, and the children that plugin.yml gives it.
	 */
	private void grant(Set<String> permissions, String node) {
		if (permissions.add(node) && plugin.getDescription().getPermissions().get(node) instanceof Map<?, ?> declared
				&& declared.get("children") instanceof Map<?, ?> children) {
			children.forEach((child, value) -> {
				if (Boolean.TRUE.equals(value)) {
					grant(permissions, (String) child);
				}
			});
		}
	}

	public void tick() {
		scheduler.tick();
	}
}
