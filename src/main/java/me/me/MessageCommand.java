/*
 * Handles the emsg, epm and etell private-message commands, whose branches run identical steps:
 * require a player sender holding pmplus.use, check the arguments, resolve the first argument to
 * an online player, and join the remaining words into the message. The sender gets a "To" copy and
 * the target a "From" copy, each with the configured Color string inserted and passed through the
 * plugin's color method. Both players are then stored against each other in the shared lastmsg
 * map, which the reply commands read.
 */
package me.me;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageCommand implements CommandExecutor {

	/**
	 * Fetched from Bukkit's plugin registry when the executor is built, so every executor shares
	 * the one PMPlus instance's config and lastmsg map.
	 */
	PMPlus main = PMPlus.getPlugin(PMPlus.class);

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console senders and players without the permission are silently ignored; returning true
		// keeps Bukkit from printing the command's usage text.
		if(!(sender instanceof Player)) {return true;}
		if(!(sender.hasPermission("pmplus.use"))) {return true;}
		if(cmd.getName().equalsIgnoreCase("emsg")) {
			if(args.length == 0) {
				sender.sendMessage(main.color("&eCorrect usage: /msg <name> <message>"));
				return true;
			}
			// A name with no text, e.g. "/emsg Steve", is refused here.
			if(args.length == 1) {
				sender.sendMessage(main.color("&eYou can't send empty messages!"));
				return true;
			}
			Player player = (Player) sender;
			Player target = Bukkit.getPlayer(args[0]);
			if(target == player) {
				sender.sendMessage(main.color("&eYou can't private message yourself!"));
				return true;
			}
			if(target == null) {
				// The {player} placeholder is swapped in after color translation, using the name
				// exactly as typed.
				sender.sendMessage(main.color(main.getConfig().getString("Messages..Not-Online")).replace("{player}", args[0]));
				return true;
			}
			StringBuilder message = new StringBuilder();
			// Index 1 skips the target name; every word gets a trailing space, so "/emsg Steve hi
			// there" yields "hi there ".
			for (int i = 1; i < args.length; i++) {
				message.append(args[i] + " ");
			}
			sender.sendMessage((main.color("&eTo " + target.getName() + " " 
			+ main.getConfig().getString("Color") + message.toString())));
			target.sendMessage(main.color(("&eFrom " + player.getName() + " " 
			+ main.getConfig().getString("Color") + message.toString())));
			
			// Storing both directions lets either player reply to the other; any later message
			// from either side overwrites these entries.
			main.lastmsg.put(player, target);
			main.lastmsg.put(target, player);

		}
		// The emsg branch does not return, so this test still runs, but a command has one name so
		// at most one branch acts.
		if(cmd.getName().equalsIgnoreCase("epm")) {
			if(args.length == 0) {
				sender.sendMessage(main.color("&eCorrect usage: /msg <name> <message>"));
				return true;
			}
			if(args.length == 1) {
				sender.sendMessage(main.color("&eYou can't send empty messages!"));
				return true;
			}
			Player player = (Player) sender;
			Player target = Bukkit.getPlayer(args[0]);
			if(target == player) {
				sender.sendMessage(main.color("&eYou can't private message yourself!"));
				return true;
			}
			if(target == null) {
				sender.sendMessage(main.color(main.getConfig().getString("Messages..Not-Online")).replace("{player}", args[0]));
				return true;
			}
			StringBuilder message = new StringBuilder();
			for (int i = 1; i < args.length; i++) {
				message.append(args[i] + " ");
			}
			sender.sendMessage((main.color("&eTo " + target.getName() + " " 
			+ main.getConfig().getString("Color") + message.toString())));
			target.sendMessage(main.color(("&eFrom " + player.getName() + " " 
			+ main.getConfig().getString("Color") + message.toString())));

			main.lastmsg.put(player, target);
			main.lastmsg.put(target, player);
		}
		
		if(cmd.getName().equalsIgnoreCase("etell")) {
			if(args.length == 0) {
				sender.sendMessage(main.color("&eCorrect usage: /msg <name> <message>"));
				return true;
			}
			if(args.length == 1) {
				sender.sendMessage(main.color("&eYou can't send empty messages!"));
				return true;
			}
			Player player = (Player) sender;
			Player target = Bukkit.getPlayer(args[0]);
			if(target == player) {
				sender.sendMessage(main.color("&eYou can't private message yourself!"));
				return true;
			}
			if(target == null) {
				sender.sendMessage(main.color(main.getConfig().getString("Messages..Not-Online")).replace("{player}", args[0]));
				return true;
			}
			StringBuilder message = new StringBuilder();
			for (int i = 1; i < args.length; i++) {
				message.append(args[i] + " ");
			}
			sender.sendMessage((main.color("&eTo " + target.getName() + " " 
			+ main.getConfig().getString("Color") + message.toString())));
			target.sendMessage(main.color(("&eFrom " + player.getName() + " " 
			+ main.getConfig().getString("Color") + message.toString())));

			main.lastmsg.put(player, target);
			main.lastmsg.put(target, player);
			return true;

		}
		return true;
	}
}
