// Stand-in for the Bukkit server API: a YAML file read with the bundled defaults behind it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final File file;
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfiguration(File file, InputStream defaults) {
		this.file = file;
		this.defaults = new Yaml().load(defaults);
		Map<String, Object> values = null;
		if (file.exists()) {
			try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
				values = new Yaml().load(reader);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		this.values = values == null ? new LinkedHashMap<>() : values;
	}

	/**
	 * The path splits on '.' into nested sections; an empty segment stays in the same section.
	 */
	public String getString(String path) {
		Object value = find(values, path);
		if (value == null) {
			value = find(defaults, path);
		}
		return value == null ? null : value.toString();
	}

	private static Object find(Object section, String path) {
		for (String key : path.split("\\.")) {
			if (!key.isEmpty()) {
				section = section instanceof Map ? ((Map<?, ?>) section).get(key) : null;
			}
		}
		return section;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	/**
	 * Bukkit's FileConfiguration only offers save(File) and save(String), which throw a checked
	 * IOException. This one keeps its own file and throws UncheckedIOException instead.
	 */
	public void save() {
		if (options.copyDefaults) {
			copy(defaults, values);
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(dumper).dump(values, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static void copy(Map<String, Object> from, Map<String, Object> into) {
		from.forEach((key, value) -> {
			Object present = into.putIfAbsent(key, value);
			if (present instanceof Map && value instanceof Map) {
				copy((Map<String, Object>) value, (Map<String, Object>) present);
			}
		});
	}
}
