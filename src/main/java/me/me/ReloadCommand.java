/*
 * Handles /mreload for players with pmplus.use.reload: it reloads the config from disk and clears
 * the shared lastmsg map, so no one can reply until a new private message is sent.
 */
package me.me;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReloadCommand implements CommandExecutor {

	PMPlus main = PMPlus.getPlugin(PMPlus.class);

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {return true;}
		if(!(sender.hasPermission("pmplus.use.reload"))) {return true;}
		if(cmd.getName().equalsIgnoreCase("mreload")) {
			sender.sendMessage(main.color("&7[&cPM&7] &aYou have successfuly reloaded the config."));
			main.reloadConfig();
			main.lastmsg.clear();
			
		}
		return true;
	}

}
