// Stand-in for the Bukkit server: it loads one plug-in and runs the commands that players and the
// console type, one line each.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {

	// Permissions that plugin.yml gives every player with default: true
	public static final Set<String> everyone = new HashSet<>();
	private static final Map<String, Player> players = new HashMap<>();
	private static final List<String> received = new ArrayList<>();
	private static JavaPlugin plugin;

	public static Player getPlayer(String name) {
		// Only the full name, in any case, finds a player here, whereas Bukkit's getPlayer also
		// falls back to an online player whose name starts with it.
		return players.get(name.toLowerCase());
	}

	public static void start(ClassLoader loader, File plugins) throws ReflectiveOperationException {
		everyone.clear();
		players.clear();
		plugin = JavaPlugin.load(loader, plugins);
	}

	/**
	 * Runs one line: "join NAME", "quit NAME", "op NAME", "NAME /command args..." or "console
	 * /command args...". Returns each message sent meanwhile as "[NAME] text".
	 */
	public static List<String> run(String line) {
		received.clear();
		String[] words = line.split(" ");
		if (words[0].equals("join")) {
			players.put(words[1].toLowerCase(), new OnlinePlayer(words[1]));
		} else if (words[0].equals("quit")) {
			((Sender) players.remove(words[1].toLowerCase())).online = false;
		} else if (words[0].equals("op")) {
			((Sender) getPlayer(words[1])).op = true;
		} else {
			CommandSender sender = words[0].equals("console") ? new Sender("console") : getPlayer(words[0]);
			String label = words[1].substring(1);
			PluginCommand command = plugin.getCommand(label);
			if (sender != null && command != null) {
				command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
			}
		}
		return new ArrayList<>(received);
	}

	public static void main(String[] args) throws Exception {
		start(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Bukkit.class.getClassLoader()), new File("plugins"));
		PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
		Scanner in = new Scanner(System.in, StandardCharsets.UTF_8);
		while (in.hasNextLine()) {
			run(in.nextLine()).forEach(out::println);
		}
		plugin.onDisable();
	}

	private static class Sender implements CommandSender {

		private final String name;
		private boolean op;
		private boolean online = true;

		Sender(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			if (online) {
				received.add("[" + name + "] " + message);
			}
		}

		public boolean hasPermission(String permission) {
			// Operators pass every check here, even for permissions that default to false, which
			// Bukkit withholds from operators. The console here is also no operator, unlike
			// Bukkit's.
			return op || everyone.contains(permission);
		}

		public boolean isOnline() {
			return online;
		}
	}

	private static class OnlinePlayer extends Sender implements Player {

		OnlinePlayer(String name) {
			super(name);
		}
	}
}
