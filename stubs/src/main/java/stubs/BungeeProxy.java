// Stand-in for the BungeeCord proxy, a game's server: a mocked ProxyServer under BungeeCord's real
// PluginManager, which loads the plug-in jars. Players and their commands come from standard input.
package stubs;

import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.mockito.stubbing.Answer;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;

public class BungeeProxy {
	static Map<String, ProxiedPlayer> players = new LinkedHashMap<>();

	public static void main(String[] folders) throws IOException {
		Logger logger = Logger.getLogger("BungeeProxy");
		CommandSender console = mock(CommandSender.class, sender("CONSOLE", null, null));
		ProxyConfig config = mock(ProxyConfig.class);
		PluginManager[] pm = new PluginManager[1];
		ProxyServer proxy = mock(ProxyServer.class, inv -> {
			switch (inv.getMethod().getName()) {
			case "getLogger": return logger;
			case "getPluginManager": return pm[0];
			case "getConsole": return console;
			case "getConfig": return config;
			case "getPlayers": return players.values();
			case "getPlayer": return players.get(inv.getArgument(0));
			// Any translation key gives this one fixed message, unlike BungeeCord, which looks the
			// key up in its message bundle and formats the arguments into it.
			case "getTranslation": return "§cYou do not have permission to execute this command!";
			case "broadcast":
				for (String name : players.keySet()) {
					print(name, inv.getArgument(0));
				}
				return null;
			}
			return RETURNS_DEFAULTS.answer(inv);
		});
		ProxyServer.setInstance(proxy);
		pm[0] = new PluginManager(proxy);
		for (String folder : folders) {
			pm[0].detectPlugins(new File(folder));
		}
		pm[0].loadPlugins();
		pm[0].enablePlugins();

		Map<String, ServerInfo> servers = new HashMap<>();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] w = line.trim().split(" ");
			if (w[0].equals("join") && w.length > 2) {
				ServerInfo info = servers.computeIfAbsent(w[2], name -> mock(ServerInfo.class, sender(name, null, null)));
				Server server = mock(Server.class, inv -> info);
				players.put(w[1], mock(ProxiedPlayer.class, sender(w[1], Arrays.asList(w).subList(3, w.length), server)));
			} else if (w.length > 1 && w[1].startsWith("/")) {
				CommandSender s = w[0].equals("CONSOLE") ? console : players.get(w[0]);
				if (!pm[0].dispatchCommand(s, line.trim().substring(w[0].length() + 2))) {
					print(w[0], "Unknown command.");
				}
			}
		}
		for (Plugin plugin : pm[0].getPlugins()) {
			plugin.onDisable();
		}
	}

	/**
	 * A player, or with perms null the console holding every permission.
	 */
	static Answer<Object> sender(String name, List<String> perms, Object server) {
		return inv -> {
			switch (inv.getMethod().getName()) {
			case "getName": return name;
			case "hasPermission": return perms == null || perms.contains(inv.getArgument(0));
			case "getServer": return server;
			case "sendMessage": print(name, inv.getArgument(0)); return null;
			}
			return RETURNS_DEFAULTS.answer(inv);
		};
	}

	static void print(String name, Object message) {
		if (message instanceof BaseComponent) {
			BaseComponent component = (BaseComponent) message;
			message = component.toLegacyText() + " (click: " + component.getClickEvent().getValue() + ")";
		}
		System.out.println("[" + name + "] " + message);
	}
}
