// Stand-in for the Bukkit API: a map of maps read and written by dot-separated paths.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

	protected Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	/**
	 * An empty path yields null here, whereas Bukkit returns the section itself; keys are matched
	 * as strings, so a key SnakeYAML loaded as a number is not found, while Bukkit turns every
	 * loaded key into a string.
	 */
	public Object get(String path) {
		Object o = map;
		for(String k : path.split("\\.")) o = o instanceof Map ? ((Map<?, ?>) o).get(k) : null;
		return o;
	}

	// A null value removes the key and all under it.
	@SuppressWarnings("unchecked")
	public void set(String path, Object v) {
		Map<String, Object> m = map;
		String[] ks = path.split("\\.");
		for(int i = 0; i < ks.length - 1; i++) {
			Object o = m.get(ks[i]);
			if(!(o instanceof Map)) {
				if(v == null) return;
				m.put(ks[i], o = new LinkedHashMap<String, Object>());
			}
			m = (Map<String, Object>) o;
		}
		if(v == null) {
			m.remove(ks[ks.length - 1]);
		}else{
			m.put(ks[ks.length - 1], v);
		}
	}

	public boolean isSet(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public double getDouble(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object o = get(path);
		return o instanceof Map ? new ConfigurationSection((Map<String, Object>) o) : null;
	}

	/**
	 * The deep flag is ignored: only this section's own keys come back, whereas Bukkit with true
	 * also returns every nested path such as a.b.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}
}
