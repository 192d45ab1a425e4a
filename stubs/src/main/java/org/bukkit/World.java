// Stand-in for the Bukkit API: a world is just its name.
package org.bukkit;

public class World {

	String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
