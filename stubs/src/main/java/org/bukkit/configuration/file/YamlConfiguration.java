// Stand-in for the Bukkit API: a configuration loaded from a YAML file by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	YamlConfiguration(Map<String, Object> map) {
		super(map);
	}

	public static YamlConfiguration loadConfiguration(File f) {
		Map<String, Object> m = null;
		try {
			if(f.exists()) m = new Yaml().load(Files.readString(f.toPath()));
		}catch(IOException e) {
			throw new UncheckedIOException(e);
		}
		return new YamlConfiguration(m == null ? new LinkedHashMap<>() : m);
	}
}
