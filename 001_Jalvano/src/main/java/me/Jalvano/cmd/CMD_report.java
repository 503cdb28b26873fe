/*
 * Handles /report <Player> <Reason> on the proxy. If the named player is online, on the sender's
 * backend server and lacks Report.ignore, the reason is joined from the remaining arguments. A
 * framed report with a clickable server jump then goes to each online player holding
 * Report.notify. Otherwise the sender gets a message starting with Main's prefix.
 */
package me.Jalvano.cmd;

import me.Jalvano.Main;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_report extends Command {
	public CMD_report(String name) {
		super(name);
	}

	public void execute(CommandSender sender, String[] args) {
		// Only players get a reply; other senders, such as the console, fall through with no
		// message.
		if(sender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer)sender;
			
			// Needs a name plus at least one reason word; "/report Steve" alone gets the usage
			// line.
			if(args.length >= 2) {
				String name = args[0];
				if(ProxyServer.getInstance().getPlayer(name) != null) {
					ProxiedPlayer target = ProxyServer.getInstance().getPlayer(name);
					
					// each player has their own server connection, so compare the servers themselves
					if(target.getServer() != null && p.getServer() != null
							&& target.getServer().getInfo().equals(p.getServer().getInfo())) {
						if(target.hasPermission("Report.ignore")) {
							p.sendMessage(Main.getInstance().prefix + "You can't report this player!");
							return;
						}
						
						String reason = "";
						// Joins args from index 1 with single spaces: [Steve, flying, fast] gives
						// "flying fast".
						for(int i = 1; i < args.length; i++) {
							if(i > 1) {
								reason += " ";
							}
							reason += args[i];
						}
						
						// The reporter also receives the notice if they hold Report.notify.
						for(ProxiedPlayer all : ProxyServer.getInstance().getPlayers()) {
							if(all.hasPermission("Report.notify")) {
								all.sendMessage("§6[]§8========[§cReportSystem§8]========§6[]");
								all.sendMessage("§8>> §aReporter: §e" + p.getName());
								all.sendMessage("§8>> §aReported: §e" + target.getName());
								all.sendMessage("§8>> §cReason: §e" + reason);
								all.sendMessage("§8>> §aServer: §e" + target.getServer().getInfo().getName());
								TextComponent component = new TextComponent();
								component.setText("§8>> §cClick here to jump to server!");
								// Clicking makes the client run /server with the target's server
								// name, so a notified player can switch to that backend.
								component.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/server " + target.getServer().getInfo().getName()));
								all.sendMessage(component);
								all.sendMessage("§6[]§8========[§cReportSystem§8]========§6[]");
							}
						}
					} else {
						p.sendMessage(Main.getInstance().prefix + "§cThe player isn't online!");
						return;
					}
				} else {
					p.sendMessage(Main.getInstance().prefix + "§cThe player isn't online!");
				}
			} else {
				p.sendMessage(Main.getInstance().prefix + "§7/report <Player> <Reason>");
			}
		}
	}
}
