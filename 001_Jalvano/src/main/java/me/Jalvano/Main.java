/*
 * Proxy plugin entry point: on enable it stores itself as the shared instance, creates the MySQL
 * holder, sets the chat prefix and registers the /report command.
 */
package me.Jalvano;

import me.Jalvano.cmd.CMD_report;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;

public class Main extends Plugin {
	private static Main instance;

	public static Main getInstance() {
		return instance;
	}

	public MySQL mysql;
	public String prefix;

	public void onEnable() {
		fetchClasses();
	}

	public void fetchClasses() {
		// Set first so getInstance() already returns this plugin when the command is registered
		// and when CMD_report reads prefix.
		instance = this;
		mysql = new MySQL();
		prefix = "§cReportSystem §8> §b";
		PluginManager pm = ProxyServer.getInstance().getPluginManager();
		pm.registerCommand(Main.getInstance(), new CMD_report("report"));
	}
}
