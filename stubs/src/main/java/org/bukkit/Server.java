// Stand-in for a Minecraft server: loads one plug-in through its plugin.yml and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public Map<String, World> worlds = new HashMap<>();
	public Map<String, Player> players = new HashMap<>();
	public CommandSender console = new CommandSender(null, true);
	public JavaPlugin plugin;
	Map<String, Object> desc;

	// Loads plugin.yml from the class loader, creates its main class in plugins/NAME/ and enables it.
	public Server(ClassLoader cl) throws Exception {
		Bukkit.server = this;
		desc = new Yaml().load(cl.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) cl.loadClass((String) desc.get("main")).getConstructor().newInstance();
		plugin.folder = new File("plugins", (String) desc.get("name"));
		plugin.onEnable();
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	// The default of a permission in plugin.yml, or null when it is not declared.
	public Object permission(String p) {
		Object o = ((Map<?, ?>) desc.get("permissions")).get(p);
		return o instanceof Map ? ((Map<?, ?>) o).get("default") : null;
	}

	public void line(String s) {
		String[] a = s.trim().split("\\s+");
		if(a[0].equals("move")) {
			Player p = players.computeIfAbsent(a[1], Player::new);
			World w = worlds.computeIfAbsent(a[2], World::new);
			Location l = new Location(w, Double.parseDouble(a[3]), Double.parseDouble(a[4]), Double.parseDouble(a[5]));
			l.setYaw(Float.parseFloat(a[6]));
			l.setPitch(Float.parseFloat(a[7]));
			p.teleport(l);
		}else if(a[0].equals("op")) {
			players.computeIfAbsent(a[1], Player::new).op = true;
		}else if(a[0].equals("unload")) {
			worlds.remove(a[1]);
		}else if(a.length > 1) {
			CommandSender c = a[0].equals("console") ? console : players.get(a[0]);
			if(c == null) {
				System.out.println("No player " + a[0]);
			}else if(((Map<?, ?>) desc.get("commands")).containsKey(a[1])) {
				plugin.onCommand(c, new Command(a[1]), a[1], Arrays.copyOfRange(a, 2, a.length));
			}else{
				c.sendMessage("Unknown command");
			}
		}
	}

	// Given the plug-in's jar, runs console lines from standard input until "stop" or its end.
	public static void main(String[] args) throws Exception {
		Server s = new Server(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String l = in.readLine(); l != null && !l.trim().equals("stop"); l = in.readLine()) s.line(l);
		s.plugin.onDisable();
	}
}
