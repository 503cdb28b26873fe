// Stand-in for a Bukkit server, a game's server that is not rebuilt here. It loads the one plug-in jar
// it is given through its plugin.yml; players, their permissions and their commands come from standard input.
package stubs;

import static org.mockito.Mockito.mock;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.mockito.stubbing.Answer;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, which checks a command's permission from plugin.yml before calling onCommand and
 * sends the plugin.yml usage text when onCommand returns false, this server hands every matched
 * command straight to the plug-in and ignores what onCommand returns.
 */
public class BukkitServer {

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		new File("plugins").mkdir();
		Bukkit.console = mock(CommandSender.class, BungeeProxy.sender("CONSOLE", null, null));
		Bukkit.pluginManager = new PluginManager();
		Bukkit.players = new LinkedHashMap<>();
		// a loader of its own, so that every start loads the plug-in afresh
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() });
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Map<String, Map<String, List<String>>> commands = (Map<String, Map<String, List<String>>>) description.get("commands");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] w = line.trim().split(" ");
			if (w[0].equals("join") && w.length > 1) {
				Player player = player(w[1], Arrays.asList(w).subList(2, w.length));
				Bukkit.players.put(w[1], player);
				Bukkit.pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (w.length > 1 && w[1].startsWith("/")) {
				String label = w[1].substring(1);
				String name = null;
				for (Map.Entry<String, Map<String, List<String>>> command : commands.entrySet()) {
					if (command.getKey().equals(label) || command.getValue().getOrDefault("aliases", Collections.emptyList()).contains(label)) {
						name = command.getKey();
					}
				}
				if (name == null) {
					BungeeProxy.print(w[0], "Unknown command.");
				} else {
					CommandSender sender = w[0].equals("CONSOLE") ? Bukkit.console : Bukkit.players.get(w[0]);
					plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(w, 2, w.length));
				}
			}
		}
	}

	static Player player(String name, List<String> perms) {
		Answer<Object> sender = BungeeProxy.sender(name, perms, null);
		Location location = new Location();
		return mock(Player.class, inv -> {
			switch (inv.getMethod().getName()) {
			case "teleport": BungeeProxy.print(name, "teleported to " + ((Player) inv.getArgument(0)).getName()); return null;
			case "setGameMode": BungeeProxy.print(name, "game mode " + inv.getArgument(0)); return null;
			case "playSound": BungeeProxy.print(name, "sound " + inv.getArgument(1)); return null;
			case "getLocation": return location;
			}
			return sender.answer(inv);
		});
	}
}
