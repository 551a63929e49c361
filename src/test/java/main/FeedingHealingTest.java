/*
 * Runs the plug-in as a server would: each test deletes the config, loads the compiled plug-in
 * into a fresh StandInServer, then types console lines and counts ticks. run and tick share one
 * output buffer. They clear it first, so each call returns only what its own lines or ticks
 * printed. Player replies and changes of health or food come back as lines tagged with the
 * player's name.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Loads the plug-in from target/classes into the server stand-in, as the server loads a jar, and
 * types commands as its players. Runs in target/, so the data folder is target/plugins/FeedingHealing.
 */
class FeedingHealingTest {

	/**
	 * Every plug-in reply in these tests begins with this prefix, and the § color codes are
	 * compared literally.
	 */
	static final String PREFIX = "§7[§cFaH§7] ";
	static final String NOPERM = "§cYou don't have permissions!";
	/**
	 * Relative to the working directory, target/, this is where JavaPlugin puts
	 * plugins/<name>/config.yml.
	 */
	static final Path CONFIG = Path.of("plugins", "FeedingHealing", "config.yml");

	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Autoflush sends each printed line straight into out, so run and tick can read it back as
	 * soon as they return.
	 */
	final StandInServer server = new StandInServer(new PrintStream(out, true, StandardCharsets.UTF_8));

	@BeforeEach
	void enable() throws Exception {
		// Deleting first makes every test enable on a missing file, so one test's written config
		// can't leak into the next.
		Files.deleteIfExists(CONFIG);
		// Relative to target/, this is the compiled plug-in folder that holds plugin.yml.
		server.load(new File("classes"));
	}

	/**
	 * Handles the console lines and returns what they printed.
	 */
	String run(String... lines) {
		out.reset();
		for (String line : lines) {
			// handle replies at once, so immediate output is already in out when the loop ends;
			// delayed work waits for tick.
			server.handle(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	String tick(int ticks) {
		out.reset();
		// Each tick is a twentieth of a second, so a delay of n seconds needs 20·n ticks.
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	void enablingWritesTheConfigAndRegistersTheCommands() throws Exception {
		assertTrue(Files.readString(CONFIG).contains("ShowNoPermissionMessage: true"));
		// The words after join are name, health, food level, then permissions; Sam gets none.
		run("join Sam 4 2");
		assertEquals(("[Sam] " + NOPERM + "\n").repeat(3), run("Sam /heal", "Sam /feed", "Sam /fah"));
	}

	@Test
	void healHealsYourself() {
		run("join Alex 5 3 fah.heal");
		// The stub prints health only when it changes; 5 becomes 20.0, so the health line comes
		// before the message.
		assertEquals("[Alex] health 20.0\n[Alex] " + PREFIX + "§eYou healed yourself!\n", run("Alex /heal"));
	}

	@Test
	void healHealsAnotherPlayer() {
		run("join Alex 5 3 fah.heal.others", "join Sam 4 2");
		assertEquals("[Sam] health 20.0\n[Sam] " + PREFIX + "§eYou were healed by §cAlex\n[Alex] " + PREFIX + "§cYou healed §eSam\n", run("Alex /heal Sam"));
	}

	@Test
	void healHealsAnotherPlayerAfterTheDelay() {
		run("join Alex 5 3 fah.heal.others.delay", "join Sam 4 2");
		assertEquals("[Alex] " + PREFIX + "§eSam §cwill be healed in §e2 §cseconds\n", run("Alex /heal Sam 2"));
		// 2 seconds is 40 ticks, so after 39 the task is not yet due and nothing prints.
		assertEquals("", tick(39));
		// The 40th tick reaches the due tick and runs the heal.
		assertEquals("[Sam] health 20.0\n[Sam] " + PREFIX + "§eYou were healed by §cAlex\n", tick(1));
	}

	@Test
	void feedFeedsYourself() {
		run("join Alex 5 3 fah.feed");
		assertEquals("[Alex] food 20\n[Alex] " + PREFIX + "§eYou feeded yourself!\n", run("Alex /feed"));
	}

	@Test
	void feedFeedsAnotherPlayer() {
		run("join Alex 5 3 fah.feed.others", "join Sam 4 2");
		assertEquals("[Sam] food 20\n[Sam] " + PREFIX + "§eYou were feeded by §cAlex\n[Alex] " + PREFIX + "§eYou feeded §cSam\n", run("Alex /feed Sam"));
	}

	@Test
	void feedFeedsAnotherPlayerAfterTheDelay() {
		run("join Alex 5 3 fah.feed.others.delay", "join Sam 4 2");
		assertEquals("[Alex] " + PREFIX + "§eSam §cwill be feeded in §e1 §cseconds\n", run("Alex /feed Sam 1"));
		// 1 second is 20 ticks, so 19 ticks print nothing and the 20th feeds.
		assertEquals("", tick(19));
		assertEquals("[Sam] food 20\n[Sam] " + PREFIX + "§eYou were feeded by §cAlex\n", tick(1));
	}

	@Test
	void fahShowsTheVersion() {
		run("join Alex 5 3 fah.fah");
		assertEquals("[Alex] " + PREFIX + "§cPlugin running version §4§l1.0\n", run("Alex /fah"));
	}

	@Test
	void fahCommandsListsTheCommands() {
		run("join Alex 5 3 fah.commands");
		String help = run("Alex /fah commands");
		assertTrue(help.startsWith("[Alex] " + PREFIX + "§c§lCommands from this plugin"));
		// This counts the whole reply, heading line included.
		assertEquals(11, help.lines().count());
	}

	@Test
	void fahPermissionsListsThePermissions() {
		run("join Alex 5 3 fah.permissions");
		String help = run("Alex /fah permissions");
		assertTrue(help.startsWith("[Alex] " + PREFIX + "§c§lPermissions from this plugin"));
		assertEquals(12, help.lines().count());
	}

	@Test
	void deniedPlayerFollowsShowNoPermissionMessageAfterReload() throws Exception {
		run("join Alex 5 3 fah.reload", "join Sam 4 2");
		// This overwrites the file that enabling wrote; it is read only on /fah reload.
		Files.writeString(CONFIG, "ShowNoPermissionMessage: false\n");
		run("Alex /fah reload");
		// All three denials must stay silent, not just one.
		assertEquals("", run("Sam /heal", "Sam /feed Sam", "Sam /fah commands"));
		Files.writeString(CONFIG, "ShowNoPermissionMessage: true\n");
		run("Alex /fah reload");
		assertEquals("[Sam] " + NOPERM + "\n", run("Sam /heal"));
	}

	@Test
	void fahStarGivesEveryCommand() {
		// The stub grants fah.* by expanding plugin.yml children, so this passes only if those
		// children cover every node the commands check.
		run("join Alex 5 3 fah.*", "join Sam 4 2");
		for (String command : new String[] { "/heal", "/heal Sam", "/heal Sam 1", "/feed", "/feed Sam", "/feed Sam 1", "/fah", "/fah commands", "/fah permissions", "/fah reload" }) {
			String reply = run("Alex " + command);
			// The command is the failure message, naming which one was denied.
			assertFalse(reply.isEmpty() || reply.contains(NOPERM), command);
		}
	}

	@Test
	void consoleUsesEveryCommandButHealingOrFeedingItself() {
		run("join Sam 4 2");
		// The stub console holds every permission.
		assertEquals("[Sam] health 20.0\n[Sam] " + PREFIX + "§eYou were healed by §cCONSOLE\n[CONSOLE] " + PREFIX + "§cYou healed §eSam\n", run("console /heal Sam"));
		assertEquals("[Sam] food 20\n[Sam] " + PREFIX + "§eYou were feeded by §cCONSOLE\n[CONSOLE] " + PREFIX + "§eYou feeded §cSam\n", run("console /feed Sam"));
		assertEquals("[CONSOLE] " + PREFIX + "§cConfig reloaded!\n", run("console /fah reload"));
		assertEquals(12, run("console /fah permissions").lines().count());
		// Healing or feeding with no target is refused to the console even with all permissions.
		assertEquals(("[CONSOLE] " + NOPERM + "\n").repeat(2), run("console /heal", "console /feed"));
	}

	@Test
	void offlineTargetIsReported() {
		run("join Alex 5 3 fah.*");
		for (String command : new String[] { "/heal Nobody", "/heal Nobody 2", "/feed Nobody", "/feed Nobody 2" }) {
			// Nobody never joined, so getPlayer gives null. The delayed forms expect the same
			// reply, so the target is checked before the delay.
			assertEquals("[Alex] " + PREFIX + "§cPlayer §eNobody §cisn't online!\n", run("Alex " + command), command);
		}
	}

	@Test
	void delayThatIsNotANumberSchedulesNothing() {
		run("join Alex 5 3 fah.*", "join Sam 4 2");
		assertEquals("[Alex] " + PREFIX + "§eabc §cisn't a number!\n", run("Alex /heal Sam abc"));
		// A decimal delay is refused as well, so only whole seconds pass.
		assertEquals("[Alex] " + PREFIX + "§e1.5 §cisn't a number!\n", run("Alex /feed Sam 1.5"));
		// 100 ticks is 5 seconds, longer than either rejected delay, so nothing was scheduled.
		assertEquals("", tick(100));
	}
}
