/*
 * Restores food level to 20 for the sender or for a named online player, either at once or after a
 * delay handed to the Bukkit scheduler. The argument count picks the branch: none feeds the
 * sender, one feeds a target, and two feed a target after a number of seconds. Each branch checks
 * its own permission node. When that node is missing, it sends the plugin's no-permission text
 * only while the shared shownoperm flag on Main is true. Prefix, message and flag are read from
 * Main on every call, so a reload through /fah reload takes effect here at once.
 */
package commands;

import main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FeedCommand implements CommandExecutor {
	
	/**
	 * Shared plugin instance that supplies prefix, noperm, shownoperm and the owner for scheduled
	 * tasks.
	 */
	private Main plugin;

	public FeedCommand(Main plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd,String cmdLabel, String[] args) {
		CommandSender p = sender;
		if(cmd.getName().equalsIgnoreCase("feed") ) {
			/*############################
			# 						  #
			# / F E E D   Y O U R S E L F  #
			# 						  #
			############################*/
			if(args.length == 0) {
				// Console and command-block senders fail the instanceof check and fall into the
				// no-permission branch, because only a Player has a food level to set.
				if(p instanceof Player && p.hasPermission("fah.feed")) {
					((Player) p).setFoodLevel(20);
					p.sendMessage(plugin.prefix + "§eYou feeded yourself!");
				}
				else {
					if(this.plugin.shownoperm == true) {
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
			# 						  #
			# / F E E D   O T H E R S   #
			# 						  #
			############################*/
			if(args.length == 1) {
				// Looked up before the permission check; null means no online player matches
				// args[0].
				Player target = Bukkit.getPlayer(args[0]);
				if(p.hasPermission("fah.feed.others")) {
					if(target != null) {
						target.setFoodLevel(20);
						target.sendMessage(this.plugin.prefix +"§eYou were feeded by §c"+p.getName());
						p.sendMessage(plugin.prefix + "§eYou feeded §c"+ target.getName());
					}
					else {
						p.sendMessage(this.plugin.prefix + "§cPlayer §e"+ args[0] + " §cisn't online!");
					}
				}
				else {
					if(this.plugin.shownoperm == true) {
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
			# 								  #
			# / F E E D   O T H E R S   # 
			# 								  #
			####### ### ##### #############
			#									  #
			# /     W I T H   D E L A Y      #
			#									  #
			###### #### ########## ########*/
			if(args.length == 2) {
				if(p.hasPermission("fah.feed.others.delay")) {
					// Declared final so the anonymous Runnable below can capture it.
					final Player target = Bukkit.getPlayer(args[0]);
					if(target != null) {
						// Rejects non-numeric input before parseInt, which would otherwise throw
						// NumberFormatException.
						if(!Main.isInt(args[1])) {
							p.sendMessage(this.plugin.prefix + "§e" + args[1] + " §cisn't a number!");
							return true;
						}
						// A delay of 5 becomes 5 * 20L = 100 ticks; the long literal makes the
						// product a long, so large delays don't overflow int.
						final int delay = Integer.parseInt(args[1]);
						p.sendMessage(this.plugin.prefix + "§e" + args[0] + " §cwill be feeded in §e" + delay + " §cseconds");				
						// delay is in seconds, the scheduler counts 20 ticks per second
						Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
							 public void run(){
							target.setFoodLevel(20);
							// Runs later on the main thread and reuses the sender captured now, so
							// the name shown is the one who issued the command.
							target.sendMessage(plugin.prefix +"§eYou were feeded by §c"+p.getName());
							return;
						}}, delay * 20L);
					}						
					else {
						p.sendMessage(this.plugin.prefix + "§cPlayer §e"+ args[0] + " §cisn't online!");
					}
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
		// Returning true on every path, including more than two arguments, keeps Bukkit from
		// printing the command's usage text.
		return true;
	}
}
