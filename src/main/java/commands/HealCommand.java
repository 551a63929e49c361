/*
 * Sets health to 20 for the sender or for a named online player, either immediately or after a
 * delay scheduled through Bukkit. The number of arguments selects the path: zero heals the sender,
 * one heals a target, and two heal a target after the given seconds. Each path has its own
 * permission node. A denied sender gets Main's noperm text only while Main.shownoperm is true.
 * Because prefix, noperm and the flag are read from the plugin on each call, changes made by /fah
 * reload apply without re-registering this executor.
 */
package commands;

import main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HealCommand implements CommandExecutor {
	
	/**
	 * Plugin instance that provides the shared message fields, the shownoperm flag and the task
	 * owner for the scheduler.
	 */
	private Main plugin;

	public HealCommand(Main plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd,String cmdLabel, String[] args) {
		CommandSender p = sender;
		if(cmd.getName().equalsIgnoreCase("heal") ) {
			/*################################
			# 										  #
			# / H E A L   Y O U R S E L F      #
			# 										  #
			###########  ### ############*/
			if(args.length == 0) {
				// Only a Player has health to set, so console senders fail the instanceof test and
				// are handled like a missing permission.
				if(p instanceof Player && p.hasPermission("fah.heal")) {
					((Player) p).setHealth(20);
					p.sendMessage(this.plugin.prefix + "§eYou healed yourself!");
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
			/*#################################
			# 										  #
			# / H E A L   O T H E R S          #
			# 										  #
			###### ### ########### #############*/
			if(args.length == 1) {
				// Resolved before checking permission; a null result means the name in args[0]
				// matches no online player.
				Player target = Bukkit.getPlayer(args[0]);
				if(p.hasPermission("fah.heal.others")) {
					if(target != null) {
						target.setHealth(20);
						target.sendMessage(plugin.prefix +"§eYou were healed by §c"+p.getName());
						p.sendMessage(plugin.prefix + "§cYou healed §e"+ target.getName());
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
			/*#############################
			# 							                # 
			# / H E A L   O T H E R S		# 
			# 							                #
			######### ##    ### ############
			#														#
			#  /    W I T H   D E L A Y                 #
			#										              #
			########## #### ✔ ##########*/
			if(args.length == 2) {
				if(p.hasPermission("fah.heal.others.delay")) {
					// Final so that the scheduled Runnable can reference it after this method has
					// returned.
					final Player target = Bukkit.getPlayer(args[0]);
					if(target != null) {
						// Guards parseInt so that text like "abc" or "1.5" produces a message
						// instead of a NumberFormatException.
						if(!Main.isInt(args[1])) {
							p.sendMessage(plugin.prefix + "§e" + args[1] + " §cisn't a number!");
							return true;
						}
						// For a delay of 3, the task is scheduled 3 * 20L = 60 ticks out;
						// multiplying by a long literal avoids int overflow for large values.
						final int delay = Integer.parseInt(args[1]);
						p.sendMessage(this.plugin.prefix + "§e" + args[0] + " §cwill be healed in §e" + delay + " §cseconds");				
						// delay is in seconds, the scheduler counts 20 ticks per second
						Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
							 public void run(){
							target.setHealth(20);
							// The captured sender p names the healer when the task finally runs.
							target.sendMessage(plugin.prefix +"§eYou were healed by §c"+p.getName());
							return;
						}}, delay * 20L);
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
    }
		// Every path returns true, including argument counts above two, so Bukkit never shows the
		// usage text.
		return true;
	}
}
