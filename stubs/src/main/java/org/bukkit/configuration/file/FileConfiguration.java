// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Top-level keys and their values, saved as YAML.
 */
public class FileConfiguration {
	protected Map<String, Object> values = new LinkedHashMap<>();

	/**
	 * A new list, empty when the key is absent.
	 */
	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path) {
		return new ArrayList<>((List<String>) values.getOrDefault(path, new ArrayList<>()));
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void save(File file) throws IOException {
		Files.write(file.toPath(), new Yaml().dump(values).getBytes(StandardCharsets.UTF_8));
	}
}
