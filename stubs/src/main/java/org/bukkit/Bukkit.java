// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit;

import java.util.Collection;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Its fields are set by the server that starts, stubs.BukkitServer.
 */
public final class Bukkit {
	public static CommandSender console;
	public static PluginManager pluginManager;
	public static Map<String, Player> players;

	public static CommandSender getConsoleSender() {
		return console;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	public static Player getPlayerExact(String name) {
		return players.get(name);
	}
}
