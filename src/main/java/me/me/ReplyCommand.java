/*
 * Handles the r, er and ereply commands, whose branches run identical steps: require a player
 * sender holding pmplus.use, look up the sender's partner in the shared lastmsg map, and send
 * every argument as the message, a "To" copy to the sender and a "From" copy to the partner,
 * formatted like the private-message commands. The map is only read here, so replying never
 * changes who a player's partner is.
 */
package me.me;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReplyCommand implements CommandExecutor {

	PMPlus main = PMPlus.getPlugin(PMPlus.class);

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {return true;}
		if(!(sender.hasPermission("pmplus.use"))) {return true;}
		

		if(cmd.getName().equalsIgnoreCase("r")) {
			// Any single word is a full message here, since there is no target name to skip.
			if(args.length == 0) {
				sender.sendMessage(main.color("&eYou can't send empty messages!"));
				return true;
			}
			Player player = (Player) sender;
			// This is null until the sender has sent or received a private message since enable or
			// the last /mreload. A partner who has since left counts as no one to reply to.
			Player target = main.lastmsg.get(player);
			if(target == null || !target.isOnline()) {
				sender.sendMessage(main.color("&eThere's no one to reply!\nTry again after you've received a message!"));
				return true;
			}
			StringBuilder message = new StringBuilder();
			// Starts at index 0 because every argument is text; "/r ok" sends "ok " with a
			// trailing space.
			for (int i = 0; i < args.length; i++) {
				message.append(args[i] + " ");
			}
			// Color is read from the config at each send, so a /mreload takes effect on the next
			// reply.
			sender.sendMessage((main.color("&eTo " + target.getName() + " " 
			+ main.getConfig().getString("Color") + message.toString())));
			target.sendMessage(main.color(("&eFrom " + player.getName() + " " 
			+ main.getConfig().getString("Color") + message.toString())));
			
		}
		
		// The r branch does not return, so this test still runs, but a command has one name so at
		// most one branch acts.
		if(cmd.getName().equalsIgnoreCase("er")) {
			if(args.length == 0) {
				sender.sendMessage(main.color("&eYou can't send empty messages!"));
				return true;
			}
			Player player = (Player) sender;
			Player target = main.lastmsg.get(player);
			if(target == null || !target.isOnline()) {
				sender.sendMessage(main.color("&eThere's no one to reply!\nTry again after you've received a message!"));
				return true;
			}
			StringBuilder message = new StringBuilder();
			for (int i = 0; i < args.length; i++) {
				message.append(args[i] + " ");
			}
			sender.sendMessage((main.color("&eTo " + target.getName() + " " 
			+ main.getConfig().getString("Color") + message.toString())));
			target.sendMessage(main.color(("&eFrom " + player.getName() + " " 
			+ main.getConfig().getString("Color") + message.toString())));
			
		}
		
		if(cmd.getName().equalsIgnoreCase("ereply")) {
			if(args.length == 0) {
				sender.sendMessage(main.color("&eYou can't send empty messages!"));
				return true;
			}
			Player player = (Player) sender;
			Player target = main.lastmsg.get(player);
			if(target == null || !target.isOnline()) {
				sender.sendMessage(main.color("&eThere's no one to reply!\nTry again after you've received a message!"));
				return true;
			}
			StringBuilder message = new StringBuilder();
			for (int i = 0; i < args.length; i++) {
				message.append(args[i] + " ");
			}
			sender.sendMessage((main.color("&eTo " + target.getName() + " " 
			+ main.getConfig().getString("Color") + message.toString())));
			target.sendMessage(main.color(("&eFrom " + player.getName() + " " 
			+ main.getConfig().getString("Color") + message.toString())));

			return true;
		}
		
		return true;
	}

}
