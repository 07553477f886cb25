/*
 * Bootstraps the plugin. On enable it stores a static self-reference, registers two commands and
 * five event listeners, and opens the config and world_templates YAML files. It then either loads
 * worlds or rebuilds settings inventories, depending on the reload count. Template generators are
 * built only in a task scheduled 60 ticks later, so getTemplatesChunkGeneratorList stays empty
 * until that task runs.
 */
package net.dravitix.dontwasteworld;

import java.util.ArrayList;
import java.util.List;

import net.dravitix.dontwasteworld.chunkgenerator.ChunkGeneratorUtils;
import net.dravitix.dontwasteworld.chunkgenerator.CustomChunkGenerator;
import net.dravitix.dontwasteworld.commands.MainCommand;
import net.dravitix.dontwasteworld.commands.TpWorld;
import net.dravitix.dontwasteworld.heart.DataPlayer;
import net.dravitix.dontwasteworld.inventory.InventoryListeners;
import net.dravitix.dontwasteworld.inventory.SettingsInventory;
import net.dravitix.dontwasteworld.listeners.PlayerChatListener;
import net.dravitix.dontwasteworld.listeners.PlayerJoinListener;
import net.dravitix.dontwasteworld.listeners.WorldLoadListener;
import net.dravitix.dontwasteworld.listeners.WorldUnloadListener;
import net.dravitix.dontwasteworld.utils.DwwUtils;
import net.dravitix.dontwasteworld.utils.Reflections;
import net.dravitix.dontwasteworld.utils.WorldUtils;
import net.dravitix.dontwasteworld.utils.YamlManager;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class DontWasteWorld extends JavaPlugin {

	/**
	 * Set at the start of onEnable and null before then, so static callers such as
	 * ChunkGeneratorUtils must run after enable.
	 */
	private static DontWasteWorld instance;
	private YamlManager config, worldTemplates;
	private List<CustomChunkGenerator> templatesChunkGeneratorList;
	/**
	 * Resolved when the plugin object is constructed, so the server must already exist at that
	 * point.
	 */
	private PluginManager pm =Bukkit.getServer().getPluginManager();
	
	public void onEnable() {
		instance =this;
		// Created before the delayed task runs, because loadTeamplates appends each generator to
		// this list.
		templatesChunkGeneratorList =new ArrayList<CustomChunkGenerator>();
		
		Reflections.registerCommand("tpWorld", new TpWorld("tpWorld"));
		Reflections.registerCommand("dontwasteworld", new MainCommand("dontwasteworld"));
		
		config =new YamlManager("config", this);
		worldTemplates =new YamlManager("world_templates", this);
		
//		register events
		pm.registerEvents(new InventoryListeners(), this);
		pm.registerEvents(new PlayerJoinListener(), this);
		pm.registerEvents(new PlayerChatListener(), this);
		pm.registerEvents(new WorldLoadListener(), this);
		pm.registerEvents(new WorldUnloadListener(), this);
		
		// Worlds are loaded here only when the reload count is 0; when it is above 0, each
		// already-loaded world gets a new SettingsInventory below instead.
		if(Reflections.getReloadCount() ==0)
			WorldUtils.loadWorlds();
		
		DataPlayer.Utils.runChecker();
		
		if(Reflections.getReloadCount() >0)
			for(World world: Bukkit.getWorlds())
				new SettingsInventory(world);
		// 60 ticks is about three seconds at the nominal 20 ticks per second. The counts are
		// printed after loading, so they include the templates just read.
		Bukkit.getScheduler().runTaskLater(instance, () -> {
			ChunkGeneratorUtils.loadTeamplates();
			
			DwwUtils.sendMessageServer("&fTotal Loaded Templates&e("+ templatesChunkGeneratorList.size()+")&f: &a"+ChunkGeneratorUtils.listCCGtoArray(templatesChunkGeneratorList));
			DwwUtils.sendMessageServer("&fTotal Loaded Worlds&e("+Bukkit.getWorlds().size()+")&f: &a"+WorldUtils.listWorldstoArray());
		}, 60L);
	}
	
	public void onDisable() {
		
	}
	
	public static DontWasteWorld getInstance() {
		return instance;
	}
	
	/**
	 * Overrides JavaPlugin's own config, so callers get the YamlManager-backed file.
	 */
	public FileConfiguration getConfig() {
		return config.getConfig();
	}
	
	public FileConfiguration getWorldTemplatesConfig() {
		return worldTemplates.getConfig();
	}
	
	public List<CustomChunkGenerator> getTemplatesChunkGeneratorList(){
		return templatesChunkGeneratorList;
	}
}
