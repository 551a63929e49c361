package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit server API: a YAML config file of top-level keys, over defaults.
 */
public class FileConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	/**
	 * Reads file, where it exists, over the defaults, where they are given.
	 */
	public FileConfiguration(File file, InputStream defaults) {
		try (defaults; InputStream in = file.exists() ? new FileInputStream(file) : null) {
			read(defaults, this.defaults);
			read(in, values);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void read(InputStream in, Map<String, Object> into) {
		Map<String, Object> yaml = in == null ? null : new Yaml().load(in);
		if (yaml != null) {
			into.putAll(yaml);
		}
	}

	public boolean getBoolean(String path) {
		// Keys match only whole top-level names here, unlike Bukkit, whose dotted paths reach into
		// nested sections.
		return Boolean.TRUE.equals(values.getOrDefault(path, defaults.get(path)));
	}

	public FileConfigurationOptions options() {
		return options;
	}

	public void save(File file) {
		Map<String, Object> saved = new LinkedHashMap<>(options.copyDefaults ? defaults : Map.of());
		saved.putAll(values);
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try {
			Files.writeString(file.toPath(), new Yaml(style).dump(saved));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
