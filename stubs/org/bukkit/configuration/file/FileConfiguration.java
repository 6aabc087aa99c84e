//Bukkit stand-in
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import lombok.SneakyThrows;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final File file;

	@SneakyThrows public FileConfiguration(File file) { this.file = file; try(Reader in = new FileReader(file)) { Map<String, Object> read = new Yaml().load(in); if(read != null) values.putAll(read); } }
	@SneakyThrows public void save() { try(Writer out = new FileWriter(file)) { new Yaml().dump(values, out); } }
	/**
	 * Paths are flat keys here; Bukkit splits them at dots into nested sections.
	 */
	public Object get(String path) { return values.get(path); }
	public boolean contains(String path) { return values.containsKey(path); }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(values.get(path)); }
	public int getInt(String path) { return (Integer)values.getOrDefault(path, 0); }
	public void set(String path, Object value) { values.put(path, value); }
}
