/*
 * Plugin entry point: on enable it writes the default config to disk and binds the reload, message
 * and reply commands to their executors. It also holds the shared lastmsg map and the color helper
 * the executors use.
 */
package me.me;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PMPlus extends JavaPlugin {

	// Each player mapped to the last player they exchanged a private message with
	public HashMap<Player, Player> lastmsg = new HashMap<Player, Player>();

	public void onEnable() {
		getConfig().options().copyDefaults(true);
		saveConfig();
		getCommand("mreload").setExecutor(new ReloadCommand());
		getCommand("epm").setExecutor(new MessageCommand());
		getCommand("etell").setExecutor(new MessageCommand());
		getCommand("emsg").setExecutor(new MessageCommand());
		getCommand("r").setExecutor(new ReplyCommand());
		getCommand("ereply").setExecutor(new ReplyCommand());
		getCommand("er").setExecutor(new ReplyCommand());


	}

	public void onDisable() {

	}

	/**
	 * Turns & codes into Minecraft color codes, so "&eHi" shows as yellow "Hi".
	 */
	public String color(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}
}
