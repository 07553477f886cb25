/*
 * Loads a named YAML file from the plugin's data folder, first copying the plugin's bundled
 * resource of the same name if the file does not exist yet. Each instance that loads successfully
 * is registered in a static map under its name, so other code can fetch it with getByName. After
 * that, callers read or edit the configuration and call save, or remove the map entry with remove.
 */
package net.dravitix.dontwasteworld.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class YamlManager {
	private File file;
	private FileConfiguration config;
	private String name;
	/**
	 * Shared by all instances; a second manager with the same name replaces the earlier entry.
	 */
	private static Map<String, YamlManager> yamls = new HashMap<String, YamlManager>();

	public YamlManager(String nazwa, JavaPlugin plugin) {
		file = new File(plugin.getDataFolder(), nazwa + ".yml");
		name = nazwa;
		if(!file.exists()) {
			InputStream in = plugin.getResource(nazwa + ".yml");	
			// copy the bundled default resource into the data folder on first load
			try {
				FileUtils.copyInputStreamToFile(in, file);
				config = new YamlConfiguration();
				try {
					config.load(file);
					yamls.put(nazwa, this);
				} catch (IOException | InvalidConfigurationException e) {
					e.printStackTrace();
					DwwUtils.sendMessageServer("&f" + file + "&cfile could not load!");
				}
			} catch(Exception e) {
				e.printStackTrace();
				DwwUtils.sendMessageServer("&f" + file.getName() + " &cfile could not load because your &9" + plugin.getName() + "&c plugin does not contain this resource!");
				DwwUtils.sendMessageServer("&aCreating new empty file...");
				// Leaves config null and this instance unregistered, and skips the first-load
				// message.
				return;
			}
			DwwUtils.sendMessageServer("&fYamlManager: \u001B[1;32m" + file.getName() + "&f file was loaded for the first time!");
		} else {
			config = new YamlConfiguration();
			try {
				config.load(file);
				yamls.put(nazwa, this);
				DwwUtils.sendMessageServer("&fYamlManager: \u001B[1;32m" + file.getName() + "&f file loaded!");
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
				DwwUtils.sendMessageServer("&f" + file + "&cfile could not load!");
			}
		}
	}
	public File getFile() {
		return file;
	}
	public FileConfiguration getConfig() {
		return config;
	}
	public void reloadAndSave() {
		// Replaces the in-memory configuration with what is on disk, so unsaved edits are lost
		// before save writes it back.
		config = YamlConfiguration.loadConfiguration(file);
		save();
	}
	/**
	 * Returns false after logging if writing fails for any reason.
	 */
	public boolean save() {
		try {
			config.save(file);
			return true;
		} catch (Exception e ) {
			e.printStackTrace();
			DwwUtils.sendMessageServer("&f" + file.getName() + " &cfile could not save!");
		}
		return false;
	}
	/**
	 * Returns null for a name that was never registered or has been removed.
	 */
	public static YamlManager getByName(String name) {
		return yamls.get(name);
	}
	public void remove() {
		// Only drops the lookup entry; the file and loaded configuration stay as they are.
		yamls.remove(name);
	}
}
