package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit server API: what a plug-in's plugin.yml declares.
 */
public class PluginDescriptionFile {

	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream in) {
		// Unlike Bukkit, no required key such as main is checked.
		this.yml = new Yaml().load(in);
	}

	public String getName() {
		return (String) yml.get("name");
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public String getMain() {
		return (String) yml.get("main");
	}

	public Map<?, ?> getCommands() {
		return (Map<?, ?>) yml.getOrDefault("commands", Map.of());
	}

	public Map<?, ?> getPermissions() {
		return (Map<?, ?>) yml.getOrDefault("permissions", Map.of());
	}
}
