/*
 * Bungee proxy plugin entry point: enabling registers the broadcast command with the proxy's
 * plugin manager and prints a startup line to standard output, while disabling prints a shutdown
 * line.
 */
package me.Jalvano;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;

public class BungeeMain extends Plugin implements Listener {
	@Override
	public void onEnable() {
		// Run the plugin
		registerCommands();
		System.out.println("Enabling AlertPlugin Version 2.0!");
	}

	@Override
	public void onDisable() {
		System.out.println("Disabling AlertPlugin Version 2.0!");
	}

	/**
	 * Passing this plugin as the owner ties the broadcast command to it in the proxy's plugin
	 * manager.
	 */
	private void registerCommands() {
		// register commands
		ProxyServer.getInstance().getPluginManager().registerCommand(this,
				new COMMAND_broadcast("broadcast"));
	}
}
