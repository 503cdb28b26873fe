/*
 * Proxy command "broadcast" (alias "br", permission bungeecord.command.broadcast) that sends a
 * player's text to everyone on the proxy behind a coloured BROADCAST prefix; senders who are not
 * players, and players who give no arguments, get red replies instead.
 */
package me.Jalvano;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class COMMAND_broadcast extends Command {

	public COMMAND_broadcast(final String name) {
		super("broadcast", "bungeecord.command.broadcast", new String[] { "br" });
	}

	public void execute(final CommandSender sender, final String[] args) {
		if (sender instanceof ProxiedPlayer) {
			final ProxiedPlayer pp = (ProxiedPlayer) sender;
				if (args.length > 0) {
					String message = "";
					// Each argument is followed by one space, so args {"&aHi", "all"} become "&aHi
					// all " with a trailing space.
					for (int i = 0; i < args.length; i++) {
						message = message + args[i] + " ";
					}
					// Turns '&' colour codes into real chat colours, so players can colour their
					// own text.
					message = ChatColor.translateAlternateColorCodes('&', message);
					ProxyServer.getInstance().broadcast(ChatColor.GRAY + "| " + ChatColor.GREEN + ChatColor.BOLD + " BROADCAST" + ChatColor.GRAY + " | " + ChatColor.AQUA + message);
				} else {
					pp.sendMessage(ChatColor.RED + "Use: /broadcast [message]");
				}
		} else {
			sender.sendMessage(ChatColor.RED + "You need to be a player!");
		}
	}
}
