/*
 * Drives the plug-in's message, reply and reload commands through Bukkit.run and compares the
 * exact lines each player received, each line prefixed with that player's name. Before every test
 * the server starts afresh over a new temporary plugins folder, and the enabled plug-in's
 * config.yml ends up in that folder. setColor later overwrites that file so that a reload has a
 * new value to read.
 */
package me.me;

import static org.bukkit.Bukkit.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plug-in from plugin.yml into the stand-in server, as a server does, with Steve and
 * Alex online.
 */
class PMPlusTest {

	@TempDir
	File plugins;

	@BeforeEach
	void start() throws Exception {
		Bukkit.start(getClass().getClassLoader(), plugins);
		run("join Steve");
		run("join Alex");
	}

	void setColor(String color) throws Exception {
		// Replaces the whole file with a single key, so any other key is then served from the
		// bundled defaults behind the configuration.
		Files.writeString(new File(plugins, "PMPlus/config.yml").toPath(), "Color: '" + color + "'\n");
	}

	@Test
	void enableWritesTheBundledConfig() throws Exception {
		String config = Files.readString(new File(plugins, "PMPlus/config.yml").toPath());
		// No command has run yet, so the file must have been written while the plug-in was enabled
		// in start.
		assertTrue(config.contains("Color: '&7'"), config);
		assertTrue(config.contains("Messages:\n  Not-Online: '&cPlayer {player} is not online!'"), config);
	}

	@Test
	void messageReachesBothSides() {
		for (String command : List.of("emsg", "epm", "etell")) {
			// Each argument comes back followed by a space. The configured &7 appears as §7 and
			// the typed &a is translated to §a, and the sender's line arrives before the
			// receiver's.
			assertEquals(List.of("[Steve] §eTo Alex §7hi §athere ", "[Alex] §eFrom Steve §7hi §athere "), run("Steve /" + command + " Alex hi &athere"));
		}
	}

	@Test
	void replyReachesTheLastPartnerFromEitherSide() throws Exception {
		for (String[] commands : List.of(new String[] {"emsg", "r"}, new String[] {"epm", "er"}, new String[] {"etell", "ereply"})) {
			// Each command pair runs against a freshly loaded plug-in and newly joined players,
			// while reusing the same data folder.
			start();
			run("Steve /" + commands[0] + " Alex hi");
			// Alex has never sent anything, yet his reply reaches Steve, so receiving a message is
			// enough to set the reply partner.
			assertEquals(List.of("[Alex] §eTo Steve §7yo ", "[Steve] §eFrom Alex §7yo "), run("Alex /" + commands[1] + " yo"));
			assertEquals(List.of("[Steve] §eTo Alex §7back ", "[Alex] §eFrom Steve §7back "), run("Steve /" + commands[1] + " back"));
		}
	}

	@Test
	void reloadReadsTheConfigAndDropsPairings() throws Exception {
		run("Steve /emsg Alex hi");
		run("op Steve");
		setColor("&b");
		// Being an operator lets Steve reload, and the &b written above shows up as §b in the
		// message that follows.
		assertEquals(List.of("[Steve] §7[§cPM§7] §aYou have successfuly reloaded the config."), run("Steve /mreload"));
		// The earlier message no longer counts, so the reload has cleared who replies to whom.
		assertEquals(List.of("[Steve] §eThere's no one to reply!\nTry again after you've received a message!"), run("Steve /r yo"));
		assertEquals(List.of("[Steve] §eTo Alex §bhi ", "[Alex] §eFrom Steve §bhi "), run("Steve /emsg Alex hi"));
	}

	@Test
	void messageChecks() {
		for (String command : List.of("emsg", "epm", "etell")) {
			assertEquals(List.of("[Steve] §eCorrect usage: /msg <name> <message>"), run("Steve /" + command));
			assertEquals(List.of("[Steve] §eYou can't send empty messages!"), run("Steve /" + command + " Alex"));
			// The lower-case name still resolves to Steve, so the check against messaging yourself
			// applies.
			assertEquals(List.of("[Steve] §eYou can't private message yourself!"), run("Steve /" + command + " steve hi"));
			// {player} in the configured message is replaced by the name as typed.
			assertEquals(List.of("[Steve] §cPlayer Nobody is not online!"), run("Steve /" + command + " Nobody hi"));
			// The console's own messages would be captured too, so an empty list means nobody, the
			// console included, was told anything.
			assertEquals(List.of(), run("console /" + command + " Alex hi"));
		}
	}

	@Test
	void replyChecks() {
		for (String command : List.of("r", "er", "ereply")) {
			// Without any text the empty-message check wins, even though no reply partner exists
			// yet.
			assertEquals(List.of("[Steve] §eYou can't send empty messages!"), run("Steve /" + command));
			assertEquals(List.of("[Steve] §eThere's no one to reply!\nTry again after you've received a message!"), run("Steve /" + command + " yo"));
		}
	}

	@Test
	void reloadNeedsOperator() throws Exception {
		run("Steve /emsg Alex hi");
		setColor("&b");
		// A non-operator gets no answer at all. The reply below still uses §7 and reaches Steve,
		// so neither the new colour nor a pairing reset took effect.
		assertEquals(List.of(), run("Alex /mreload"));
		assertEquals(List.of("[Alex] §eTo Steve §7yo ", "[Steve] §eFrom Alex §7yo "), run("Alex /r yo"));
	}
}
