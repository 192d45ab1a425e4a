// Stand-in for the Bukkit API: only the members that AdHome calls; the stand-in server sets folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {

	public File folder;
	FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	public Logger getLogger() {
		// Bukkit returns a logger that prefixes each message with the plug-in's name; this one is
		// a plain Logger named after the data folder.
		return Logger.getLogger(folder.getName());
	}

	public File getDataFolder() {
		return folder;
	}

	public void saveDefaultConfig() {
		File f = new File(folder, "config.yml");
		if(f.exists()) return;
		// A jar without config.yml makes in null, so Files.copy throws NullPointerException,
		// whereas Bukkit's saveResource throws IllegalArgumentException.
		try(InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			folder.mkdirs();
			Files.copy(in, f.toPath());
		}catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		// No defaults are attached, unlike Bukkit, whose getConfig sets the jar's config.yml as
		// defaults so that keys missing from the file still read the bundled values.
		if(config == null) config = YamlConfiguration.loadConfiguration(new File(folder, "config.yml"));
		return config;
	}
}
