// Stand-in for the Bukkit API: a sender that prints and keeps what it is sent.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

public class CommandSender {

	public String name;
	public boolean op;
	public List<String> got = new ArrayList<>();

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public void sendMessage(String m) {
		got.add(m);
		System.out.println(name == null ? m : "[to " + name + "] " + m);
	}

	// plugin.yml's default for the permission: true for everyone, op for operators; undeclared is op.
	public boolean hasPermission(String p) {
		Object d = Bukkit.getServer().permission(p);
		return Boolean.TRUE.equals(d) || op && (d == null || d.equals("op"));
	}
}
