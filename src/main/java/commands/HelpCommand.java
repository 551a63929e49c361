/*
 * Handles /fah. With no arguments it reports the version from the plugin description. With one
 * argument it acts on the word commands, reload or permissions. The help texts come from Main.
 * Reload rereads the configuration and copies ShowNoPermissionMessage into Main.shownoperm, the
 * flag that all three executors consult before sending the no-permission text. Other argument
 * counts send nothing.
 */
package commands;

import main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class HelpCommand implements CommandExecutor {
	
	private Main plugin;

	public HelpCommand(Main plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd,
			String cmdLabel, String[] args) {
		CommandSender p = sender;
		// Compares the registered command name, not the alias typed, so aliases of fah also reach
		// this branch.
		if(cmd.getName().equalsIgnoreCase("fah")) {
			/*############################
			# 						  #
			# / V E R S I O N          #
			# 						  #
			############################*/
			if(args.length == 0) {
				if(p.hasPermission("fah.fah")) {
					p.sendMessage(this.plugin.prefix + "§cPlugin running version §4§l" + this.plugin.getDescription().getVersion());
				}
				else {
					if(this.plugin.shownoperm) {
						p.sendMessage(plugin.noperm);
					}
					else {
						if(this.plugin.shownoperm == false) {
							return true;
						}
					}
				}
			}
			/*#############################
			# 								   #
			# / C O M M A N D S           # 
			# 								   #
			###### #### ##########*/
			if(args.length == 1) {
				// The three words are tested in separate ifs with case-insensitive matching; a
				// word matching none of them gets no reply.
				if(args[0].equalsIgnoreCase("commands")) {
					if(p.hasPermission("fah.commands")) {
						this.plugin.sendCommandHelp(p);
					}
					else {
						if(this.plugin.shownoperm) {
							p.sendMessage(plugin.noperm);
						}
						else {
							if(this.plugin.shownoperm == false) {
								return true;
							}
						}
					}
				}
				/*############################
				# 							         #
				# / R E L O A D C O N F I G  #
				# 							         #
				############################*/

				if(args[0].equalsIgnoreCase("reload")) {
					if(p.hasPermission("fah.reload")) {
						plugin.reloadConfig();
						// reloadConfig only refreshes the FileConfiguration, while shownoperm is a
						// plain field; without this assignment the old flag would stay in effect.
						plugin.shownoperm = plugin.getConfig().getBoolean("ShowNoPermissionMessage");
						p.sendMessage(this.plugin.prefix + "§cConfig reloaded!");
					}
					else {
						if(this.plugin.shownoperm) {
							p.sendMessage(plugin.noperm);
						}
						else {
							if(this.plugin.shownoperm == false) {
								return true;
							}
						}
					}
				}
				/*#############################
				# 								  #
				# / P E R M I S S I O N S # 
				# 								  #
				########## ####### ##########*/
			
				if(args[0].equalsIgnoreCase("permissions")) {
					if(p.hasPermission("fah.permissions")) {
						this.plugin.sendPermissionsHelp(p);
					}
					else {
						if(this.plugin.shownoperm) {
							p.sendMessage(plugin.noperm);
						}
						else {
							if(this.plugin.shownoperm == false) {
								return true;
							}
						}
					}
				}
			}
		}
		// Always true, so Bukkit doesn't print the usage text for unknown subcommands or extra
		// arguments.
		return true;
	}
}
