/*
 * Keeps a saved list of reported player names for a Bukkit server plugin, stored under the key
 * "reported" in a YAML file. onEnable prepares the folder and file, registers the join listener
 * and loads the list into the shared static rp. Every command that changes rp writes the whole
 * list back with cfg.set and cfg.save, so the file stays a copy of memory. /report adds a name and
 * alerts staff, /reports lists the names, /spec sends staff to a reported online player and closes
 * that report, and /delrep and /delrepall remove one or all reports.
 */
package me.Jalvano;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
	
	/**
	 * Prefix put before nearly every message; each § pair is a Minecraft chat color code.
	 */
	public static String pf = "§8[§4Report§8] ";
	public static File file = new File("plugins//report", "reports.yml");
	public static File ordner = new File("plugins//report");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	/**
	 * Starts empty and is replaced in onEnable by the stored list; all commands and the join
	 * handler read and change this one list.
	 */
	public static List<String> rp = new ArrayList<>();

	@Override
	public void onEnable() {
		// the folder has to exist before the file can be created in it
		if (!ordner.exists()) {
			ordner.mkdir();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Bukkit.getConsoleSender().sendMessage(pf + "Plugin Enabled!");
		Bukkit.getPluginManager().registerEvents(this, this);
		// getStringList returns an empty list when the key is absent, so a fresh reports.yml gives
		// zero reports.
		rp = cfg.getStringList("reported");
	}

	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		// p is null for the console; it is only used inside the Player check below.
		Player p = (s instanceof Player) ? (Player) s : null;
		
		if (s instanceof Player) {
			
			//REPORT COMMAND
			if (cmd.getName().equalsIgnoreCase("report")) {
				if (args.length == 1) {
					// The name is appended without checking, so reporting the same player twice
					// stores the name twice.
					rp.add(args[0]);
					// The whole list replaces the stored value before saving, so the file matches
					// memory after every change.
					cfg.set("reported", rp);
					
					try {
						cfg.save(file);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					// Only online players with report.notify get the alert; players who join later
					// learn of it through onJoin.
					for (Player all : Bukkit.getOnlinePlayers()) {
						if (all.hasPermission("report.notify")) {
							all.sendMessage(pf + "§8========[§cReportSystem§8]========");
							all.sendMessage(pf + "");
							all.sendMessage(pf + "§3Newest Report!");
							all.sendMessage(pf + "§3Reported user: §c" + args[0]);
							all.sendMessage(pf + "§3Reported by: §a" + p.getName());
							all.sendMessage(pf + "§8============================");
						}
					}
					
					p.sendMessage(pf + "§3You have reported: §c" +args[0] + " §3a team member will take care of it!");
				} else {
					p.sendMessage(pf + "§cUsage: /report <name>");
				}
			}
			
			//ALL REPORTS COMMAND
			if (cmd.getName().equalsIgnoreCase("reports")) {
				if (p.hasPermission("reports.list")) {
					
					p.sendMessage(pf + "§8========[§cReport§8]========");
					for (String name : rp) {
						p.sendMessage(pf + "§cName§7| §6"+name + " §7[/spec <"+name+">]");
					}
				} else {
					p.sendMessage(pf + "§cNo permission!");
				}
			}
			
			//SPEC COMMAND
			if (cmd.getName().equalsIgnoreCase("spec")) {
				if (p.hasPermission("report.spec")) {
					
					if (args.length == 1) {
						Player target = Bukkit.getPlayerExact(args[0]);
						
						// The name must be in the list and its player online; the report is
						// removed only after the teleport and the switch to spectator mode.
						if (rp.contains(args[0])) {
							if (target != null) {
								p.teleport(target);
								p.setGameMode(GameMode.SPECTATOR);
								p.sendMessage(pf + "§3You have accepted the report from §c" + args[0]);
								p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
								rp.remove(args[0]);
								cfg.set("reported", rp);
								try {
									cfg.save(file);
								} catch (IOException e) {
									e.printStackTrace();
								}
								
							} else {
								p.sendMessage(pf + "§cThe player you specified isn't online!");
							}
							
						} else {
							p.sendMessage(pf + "§cThe player was sucsessfully reported!");
						}		
					} else {
						p.sendMessage(pf + "§cUsage: /spec <name>");
					}
				} else {
					p.sendMessage(pf + "§cNo permission!");
				}
			}
			
			//DELETE ONE REPORT COMMAND
			if (cmd.getName().equalsIgnoreCase("delrep")) {
				if (p.hasPermission("report.delete")) {
					if (args.length == 1) {
						// List.remove drops only the first equal entry and leaves the list
						// unchanged if the name is absent, yet the success message is sent either
						// way.
						rp.remove(args[0]);
						cfg.set("reported", rp);
						
						try {
							cfg.save(file);
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						p.sendMessage(pf + "§3You deleted the report from §6"+args[0] + " §asucsessfully!");
						
					} else {
						p.sendMessage(pf + "§cUsage: /delreport <name>");
					}
					
				} else {
					p.sendMessage(pf + "§cNo permission!");
				}
			}
			
			//DELETE ALL REPORTS COMMAND
			if (cmd.getName().equalsIgnoreCase("delrepall")) {
				if (p.hasPermission("report.deleteallreports")) {
					
					// Exactly one argument is needed, but its value is not compared with anything
					// before the list is cleared.
					if (args.length == 1) {
						rp.clear();
						cfg.set("reported", rp);
						
						try {
							cfg.save(file);
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						p.sendMessage(pf + "§4You have deleted all reports!");
					} else {
						p.sendMessage(pf + "§cUsage: /delreportall <CODE>");
					}
				} else {
					p.sendMessage(pf + "§cNo Permission!");
				}
			}
		} else {
			s.sendMessage("You're not a player!");
		}
		// Returning true for every command means Bukkit never prints the usage text from the
		// plugin description.
		return true;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		if (p.hasPermission("report.notify")) {
			// An empty list gives one line; otherwise the same warning is sent seven times.
			if (rp.size() == 0) {
				p.sendMessage(pf + "§6§lNo new reports!");
			} else {
				p.sendMessage(pf + "§c§lIt's still remaining reports!");
				p.sendMessage(pf + "§c§lIt's still remaining reports!");
				p.sendMessage(pf + "§c§lIt's still remaining reports!");
				p.sendMessage(pf + "§c§lIt's still remaining reports!");
				p.sendMessage(pf + "§c§lIt's still remaining reports!");
				p.sendMessage(pf + "§c§lIt's still remaining reports!");
				p.sendMessage(pf + "§c§lIt's still remaining reports!");
			}
		}
		
		// The match is case-sensitive on the exact stored text; every online player is told,
		// including the one who joined.
		if (rp.contains(p.getName())) {
			for (Player all : Bukkit.getOnlinePlayers()) {
				all.sendMessage(pf + "§3§lDer Spieler §a"+p.getName()+" §3§List gejoint and still reportet!");
			}
		}
	}

}
