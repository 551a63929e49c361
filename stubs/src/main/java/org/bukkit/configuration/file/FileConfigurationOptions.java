package org.bukkit.configuration.file;

/**
 * Stand-in for the Bukkit server API: how a config is saved.
 */
public class FileConfigurationOptions {

	boolean copyDefaults;

	/**
	 * When true, saving writes the defaults that the config itself doesn't set.
	 */
	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
}
