// Stand-in for the Bukkit API: a configuration saved as YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

	public FileConfiguration(Map<String, Object> map) {
		super(map);
	}

	/**
	 * Values are dumped as SnakeYAML finds them, whereas Bukkit's YAML writer stores
	 * ConfigurationSerializable objects as maps tagged with a == key giving their type.
	 */
	public void save(File f) throws IOException {
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), new Yaml(o).dump(map));
	}
}
