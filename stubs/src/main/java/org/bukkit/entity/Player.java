// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	void teleport(Player target);

	void setGameMode(GameMode mode);

	void playSound(Location location, Sound sound, float volume, float pitch);

	Location getLocation();
}
