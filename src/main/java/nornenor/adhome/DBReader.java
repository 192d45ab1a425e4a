/*
 * Loads data.yml on the first getConfig call and keeps that one FileConfiguration, so all later
 * reads, edits and saveConfig share it; a save failing with IOException is logged, not thrown.
 */
package nornenor.adhome;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

// The homes, kept in data.yml in the plug-in's data folder.
public class DBReader {

	Main plugin;
	FileConfiguration data;

	public DBReader(Main plugin) {
		this.plugin = plugin;
	}

	public FileConfiguration getConfig() {
		if(data == null) {
			// Edits made before the first save live only in this object.
			data = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "data.yml"));
		}
		return data;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(plugin.getDataFolder(), "data.yml"));
		}catch(IOException e) {
			plugin.getLogger().log(Level.SEVERE, "Could not save data.yml", e);
		}
	}
}
