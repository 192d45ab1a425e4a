// Stand-in for the Bukkit API: a player whose UUID comes from the name alone.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	Location loc;

	public Player(String name) {
		super(name, false);
	}

	public Location getLocation() {
		return loc;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	public boolean teleport(Location l) {
		loc = l;
		System.out.println("[" + name + " is at " + l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ() + " " + l.getYaw() + " " + l.getPitch() + "]");
		return true;
	}
}
