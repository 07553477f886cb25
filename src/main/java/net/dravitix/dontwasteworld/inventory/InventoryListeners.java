/*
 * Drives the plugin's chest menus: creating a world, choosing a template, listing worlds, editing
 * one world's game rules, teleporting and the main hub. Each handler below receives every
 * inventory click and first checks which menu is open. It then cancels item pickups inside that
 * window, ignores clicks in the player's own inventory and acts on the raw slot number. Creator
 * choices build up on the player's DataPlayer until slot 35 creates the world and resets them.
 * Menus chain into one another: the world list stores the chosen world on the DataPlayer, and the
 * settings handler reads it back to recognise that world's menu.
 */
package net.dravitix.dontwasteworld.inventory;

import java.util.Arrays;

import net.dravitix.dontwasteworld.DontWasteWorld;
import net.dravitix.dontwasteworld.chunkgenerator.CustomChunkGenerator;
import net.dravitix.dontwasteworld.enums.ChunkType;
import net.dravitix.dontwasteworld.enums.GameRule;
import net.dravitix.dontwasteworld.heart.DataPlayer;
import net.dravitix.dontwasteworld.heart.WorldManager;
import net.dravitix.dontwasteworld.utils.Reflections;
import net.dravitix.dontwasteworld.utils.Sounds;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * Every handler here listens to the same event, so Bukkit calls all of them for each click once
 * the listener is registered; each one must test for its own window and do nothing otherwise.
 */
public class InventoryListeners implements Listener{
	
	@EventHandler
	public void creatorInventory(InventoryClickEvent event){
		Inventory inv = event.getInventory();
		int slot = event.getRawSlot();
		Player player = (Player)event.getWhoClicked();
		// The DataPlayer carries the pending world settings between clicks, chat input and
		// reopenings of this menu.
		DataPlayer dp = DataPlayer.getByPlayer(player);
		
		if(inv.getSize() == 36) {
			if(inv.getName().equals("Create World")) {
				// Because && binds tighter than ||, the click is cancelled for any shift-move, or
				// for a click on a non-empty slot of this window; a click on an empty slot of the
				// top window is not cancelled.
				if(event.getAction().equals(InventoryAction.MOVE_TO_OTHER_INVENTORY) || event.getRawSlot() < inv.getSize()
						&& event.getCurrentItem() != null && !event.getCurrentItem().getType().equals(Material.AIR)){
					event.setCancelled(true);            
					event.setResult(Event.Result.DENY);  
				}
				
				// Raw slots 0 to 35 belong to this 36-slot window. Raw slot 36 and above fall in
				// the player's own inventory, so those clicks stop here without further handling.
				if(event.getRawSlot() > inv.getSize() - 1) {
					return;
				}
				
				// Slot 10 cycles the world type NORMAL, FLAT, AMPLIFIED, LARGE_BIOMES and back to
				// NORMAL; any other type matches no branch and nothing changes. Index 0 of the
				// menu item list mirrors this slot's icon. The slot is locked while the template
				// is THE_VOID, which forces FLAT.
				if(slot == 10 && !dp.getWorldTemplate().equals(ChunkType.THE_VOID)) {				
			    	if(dp.getLastWorldType().equals(WorldType.NORMAL)) {
			    		inv.setItem(10, ItemStackBuilder.build(Material.GRASS, "&eWorld Type: &f&lFLAT", Arrays.asList("&fClick to change."), 1, (byte)0, false));
			        	dp.setLastWorldType(WorldType.FLAT);
			        	dp.getMenuItems().set(0, Material.GRASS);
			        	Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
					}
			    	else if(dp.getLastWorldType().equals(WorldType.FLAT)) {
			    		inv.setItem(10, ItemStackBuilder.build(Material.STONE, "&eWorld Type: &f&lAMPLIFIED", Arrays.asList("&fClick to change."), 1, (byte)0, false));
			    		dp.setLastWorldType(WorldType.AMPLIFIED);
			        	dp.getMenuItems().set(0, Material.STONE);
			        	Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
					}
			    	else if(dp.getLastWorldType().equals(WorldType.AMPLIFIED)) {
			    		inv.setItem(10, ItemStackBuilder.build(Material.RED_ROSE, "&eWorld Type: &f&lLARGE_BIOMES", Arrays.asList("&fClick to change."), 1, (byte)0, false));
			    		dp.setLastWorldType(WorldType.LARGE_BIOMES);
			        	dp.getMenuItems().set(0, Material.RED_ROSE);
			        	Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
					}
			    	else if(dp.getLastWorldType().equals(WorldType.LARGE_BIOMES)) {
			    		inv.setItem(10, ItemStackBuilder.build(Material.LOG, "&eWorld Type: &f&lNORMAL", Arrays.asList("&fClick to change."), 1, (byte)0, false));
			    		dp.setLastWorldType(WorldType.NORMAL);
			        	dp.getMenuItems().set(0, Material.LOG);
			        	Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
					}
			    	
			    	// When the template is THE_VOID, a click on slot 10 skips this block and
			    	// matches none of the slot tests below, so it has no effect.
			    	return;
				}
				// Slots 11, 14 and 15 switch the player to chat input. Each closes the menu, turns
				// on chat mode and stores a key ("World", "Generator Settings", "Seed") that names
				// the setting the typed value is for.
				if(slot == 11) {
					player.closeInventory();
					player.sendMessage(ChatColor.GREEN + "Enter a value in the chat:");
					player.sendMessage(ChatColor.RED + "INFO: You can cancel by typing cancel.");
					dp.setInChatMode(true);
					dp.setInput("World");
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
					
					return;
				}else if(slot == 12) {
					// Slot 12 cycles the environment NORMAL, NETHER, THE_END and back to NORMAL,
					// mirrored in index 2 of the menu item list. Any other environment value
					// matches no branch.
					if(dp.getLastEnvironmnet().equals(World.Environment.NORMAL)) {
						dp.setLastEnvironmnet(World.Environment.NETHER);
			        	dp.getMenuItems().set(2, Material.NETHER_BRICK);
			    		inv.setItem(12, ItemStackBuilder.build(Material.NETHER_BRICK, "&eEnvironment: &f&lNETHER", Arrays.asList("&fClick to change."), 1, (byte)0, false));
			    		Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
					}else if(dp.getLastEnvironmnet().equals(World.Environment.NETHER)) {
						dp.setLastEnvironmnet(World.Environment.THE_END);
			        	dp.getMenuItems().set(2, Material.ENDER_PORTAL_FRAME);
			    		inv.setItem(12, ItemStackBuilder.build(Material.ENDER_PORTAL_FRAME, "&eEnvironment: &f&lTHE_END", Arrays.asList("&fClick to change."), 1, (byte)0, false));
			    		Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
					}else if(dp.getLastEnvironmnet().equals(World.Environment.THE_END)) {
						dp.setLastEnvironmnet(World.Environment.NORMAL);
			        	dp.getMenuItems().set(2, Material.GRASS);
			    		inv.setItem(12, ItemStackBuilder.build(Material.GRASS, "&eEnvironment: &f&lNORMAL", Arrays.asList("&fClick to change."), 1, (byte)0, false));
			    		Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
					}
					
					return;
				}else if(slot == 13) {
					// Slot 13 flips the structure flag and mirrors it in index 3: REDSTONE for
					// false, EMERALD for true.
					if(dp.isLastGenerateStructures()) {
						dp.getMenuItems().set(3, Material.REDSTONE);
						dp.setLastGenerateStructures(false); 
						inv.setItem(13, ItemStackBuilder.build(Material.REDSTONE, "&eGenerate Structures: &f&lFALSE", Arrays.asList("&fClick to change."), 1, (byte)0, false));
			    		Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
					}else {
						dp.getMenuItems().set(3, Material.EMERALD);
						dp.setLastGenerateStructures(true);
			    		inv.setItem(13, ItemStackBuilder.build(Material.EMERALD, "&eGenerate Structures: &f&lTRUE", Arrays.asList("&fClick to change."), 1, (byte)0, false));
			    		Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
					}
					
					return;
				}else if(slot == 14 && !dp.getWorldTemplate().equals(ChunkType.THE_VOID) && !dp.getWorldTemplate().equals(ChunkType.TEMPLATE)) {
					player.closeInventory();
					player.sendMessage(ChatColor.GREEN + "Enter a value in the chat:");
					player.sendMessage(ChatColor.RED + "INFO: You can cancel by typing cancel.");
					dp.setInChatMode(true);
					dp.setInput("Generator Settings");
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
					
					return;
				}else if(slot == 15) {
					player.closeInventory();
					player.sendMessage(ChatColor.GREEN + "Enter a value in the chat:");
					player.sendMessage(ChatColor.RED + "INFO: You can cancel by typing cancel.");
					dp.setInChatMode(true);
					dp.setInput("Seed");
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
					
					return;
			    }else if(slot == 16) {
					if(dp.getWorldTemplate().equals(ChunkType.DEFAULT)) {
						// Choosing the void fixes the generator string, drops any chosen chunk
						// generator and forces FLAT. It then redraws slot 10 and slot 14 as locked
						// items, so their handlers above refuse clicks.
						dp.setWorldTemplate(ChunkType.THE_VOID); 
						dp.setLastGeneratorSettings("3;minecraft:air;127;decoration");
						dp.getMenuItems().set(6, Reflections.getVoid());
						dp.setLastChunkGenerator(null);
						dp.setLastWorldType(WorldType.FLAT);
						inv.setItem(10, ItemStackBuilder.build(Material.GRASS, "&eWorld Type: &f&lFLAT", Arrays.asList("&cYou cannot change.", "&cWARNING: If your world template is the void, your world type must be flat."), 1, (byte)0, false));
						inv.setItem(16, ItemStackBuilder.build(Reflections.getVoid(), "&eWorld Template (Chunk Generator): &f&lTHE_VOID", Arrays.asList("&fClick to select."), 1, (byte)0, false));
			    		inv.setItem(14, ItemStackBuilder.build(Material.BARRIER, "&eWorld Generator: &f&l3;minecraft:air;127;decoration", Arrays.asList("&cYou cannot set."), 1, (byte)0, false));		
			    		Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
			    	}else if(dp.getWorldTemplate().equals(ChunkType.THE_VOID)) {
			    		// Choosing TEMPLATE puts the type back to NORMAL and clears the generator
			    		// string. It then replaces this window with the template picker, where a
			    		// click stores the chunk generator that createWorld later receives.
			    		dp.setWorldTemplate(ChunkType.TEMPLATE); 
			    		dp.getMenuItems().set(6, Material.BOOKSHELF);
						dp.setLastWorldType(WorldType.NORMAL);
						dp.setLastGeneratorSettings(null);
			    		inv.setItem(16, ItemStackBuilder.build(Material.BOOKSHELF, "&eWorld Template (Chunk Generator): &f&lTEMPLATE", Arrays.asList("&fClick to select."), 1, (byte)0, false));
			    		TemplateInventory.open(player);
			    		Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
			    	}else if(dp.getWorldTemplate().equals(ChunkType.TEMPLATE)) {
			    		// Going back to DEFAULT discards the template's chunk generator. Slot 14
			    		// becomes a clickable STRING item again, labelled with the current
			    		// generator settings.
			    		dp.setWorldTemplate(ChunkType.DEFAULT);
			    		dp.getMenuItems().set(6, Material.CHEST);
			    		dp.setLastChunkGenerator(null);
			    		inv.setItem(14, ItemStackBuilder.build(Material.STRING, "&eWorld Generator: &f&l" + dp.getLastGeneratorSettings(), Arrays.asList("&fClick to select."), 1, (byte)0, false));
			    		inv.setItem(16, ItemStackBuilder.build(Material.CHEST, "&eWorld Template (Chunk Generator): &f&lDEFAULT", Arrays.asList("&fClick to select."), 1, (byte)0, false));
			    		Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
			    	}
			    	
			    	return;
				}else if(slot == 31) {
			    	MainInventory.open(player);
			    	Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
					
					return;
			    }else if(slot == 35) {
			    	// A world cannot be created without a name. The name is kept non-null by the
			    	// reset below, which stores an empty string.
			    	if(dp.getLastWorldName().isEmpty()) {
			        	player.sendMessage(ChatColor.RED + "World name cannot be empty");
			        	Sounds.BLOCK_ANVIL_PLACE(player);
			        	return;
			    	}
				    	
			    	Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
					player.closeInventory();
					player.sendMessage(ChatColor.GREEN + "World, " + ChatColor.WHITE + dp.getLastWorldName() + ChatColor.GREEN + " creating...");
					// All pending choices go to WorldManager in one call. The chunk generator is
					// null unless a template was picked after the last switch away from it.
					World world = WorldManager.createWorld(dp.getLastWorldName(), dp.getLastEnvironmnet(), dp.getLastWorldType(), dp.isLastGenerateStructures(), dp.getLastGeneratorSettings(), dp.getLastSeed(), dp.getLastChunkGenerator());
					Sounds.ENTITY_PLAYER_LEVELUP(player);
					player.sendMessage(ChatColor.GREEN + "Created!");
					if(DontWasteWorld.getInstance().getConfig().getBoolean("autoTpWorld")) {
						// 3x3 stone platform 20 blocks above spawn
						Location loc = new Location(world, world.getSpawnLocation().getBlockX(), world.getSpawnLocation().getBlockY() + 20, world.getSpawnLocation().getBlockZ());
						// Fills a 3 by 3 square at the raised height, starting at the spawn block
						// and growing toward +x and +z. For spawn (100, 64, -5) the stone lands at
						// x 100 to 102, y 84, z -5 to -3.
						for(int x = 0; x < 3; x++) {
							for(int z = 0; z < 3; z++) {
								world.getBlockAt(loc.getBlockX() + x, loc.getBlockY(), loc.getBlockZ() + z).setType(Material.STONE);
							}
						}
						// Adding 1.5 puts the player at the centre of the middle platform block,
						// and +21 puts them on top of the stone at +20. With the spawn above that
						// is (101.5, 85, -3.5).
						player.teleport(new Location(world, world.getSpawnLocation().getBlockX() + 1.5, world.getSpawnLocation().getBlockY() + 21, world.getSpawnLocation().getBlockZ() + 1.5)); 
						// The teleport sound is played two ticks after the teleport rather than in
						// the same tick.
						Bukkit.getScheduler().runTaskLater(DontWasteWorld.getInstance(), () -> { Sounds.ENTITY_ENDERMEN_TELEPORT(player); }, 2L);
					}else {
						MainInventory.open(player);
					}
					// Puts every pending setting back to its default so the next creator menu
					// starts fresh. The new item list follows slot order 10 to 16, index = slot
					// minus 10. Arrays.asList gives a fixed-size list, so set works on it but add
					// and remove would throw.
					dp.setLastWorldName("");
					dp.setLastEnvironmnet(World.Environment.NORMAL);
					dp.setLastWorldType(WorldType.NORMAL);
					dp.setLastGenerateStructures(true);
					dp.setLastSeed(0L);
					dp.setLastGeneratorSettings(null);
					dp.setLastChunkGenerator(null);
					dp.setWorldTemplate(ChunkType.DEFAULT);
					dp.setMenuItems(Arrays.asList(Material.LOG, Material.NAME_TAG, Material.GRASS, Material.EMERALD, Material.STRING, Material.SEEDS, Material.CHEST));
					
					return;
				}
			}
		}
	}
	
	@EventHandler
	public void settingsInventory(InventoryClickEvent event){
		Inventory inv = event.getInventory();
		int slot = event.getRawSlot();
		Player player = (Player)event.getWhoClicked();
		DataPlayer dp = DataPlayer.getByPlayer(player);
		
		World world = dp != null ? dp.getLastWorld() : null;
		SettingsInventory si = SettingsInventory.getByWorld(world);
		
		// Each null check guards one link of the chain: the player's data, the world chosen from
		// the list, and the settings menu looked up for that world.
		if(dp != null && dp.getLastWorld() != null && si != null && inv.equals(si.inventory)){
			// Same cancel rule as the creator menu: any shift-move, or a click on a non-empty slot
			// of this window.
			if(event.getAction().equals(InventoryAction.MOVE_TO_OTHER_INVENTORY) || event.getRawSlot() < inv.getSize()
					&& event.getCurrentItem() != null && !event.getCurrentItem().getType().equals(Material.AIR)){
				event.setCancelled(true);            
				event.setResult(Event.Result.DENY);  
			}
			
			if(event.getRawSlot() > inv.getSize() - 1) {
				return;
			}
			
			// On servers whose version string contains v1_8, all slot handling is passed to
			// Reflections with the same event, slot, world and menu. Every other version uses the
			// table below.
			if(Reflections.getVersion().contains("v1_8")) {
				Reflections.getV1_8SettingsInventory(event, slot, world, si);
			}else {
				// Slots 0 to 17 each flip one boolean game rule and redraw that slot.
				// Boolean.valueOf reads only "true" (any case) as true, so a missing or
				// non-boolean value counts as false and the click sets the rule to true.
				if(slot == 0) {
					if(Boolean.valueOf(world.getGameRuleValue(GameRule.ANNOUNCE_ADVANCEMENTS.getToGameRuleValue()))) {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.ANNOUNCE_ADVANCEMENTS, false, si.inventory, slot);
					}else {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.ANNOUNCE_ADVANCEMENTS, true, si.inventory, slot);
					}
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}else if(slot == 1) {
					if(Boolean.valueOf(world.getGameRuleValue(GameRule.COMMAND_BLOCK_OUTPUT.getToGameRuleValue()))) {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.COMMAND_BLOCK_OUTPUT, false, si.inventory, slot);
					}else {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.COMMAND_BLOCK_OUTPUT, true, si.inventory, slot);
					}
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}else if(slot == 2) {
					if(Boolean.valueOf(world.getGameRuleValue(GameRule.DISABLE_ELYTRA_MOVEMENT_CHECK.getToGameRuleValue()))) {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.DISABLE_ELYTRA_MOVEMENT_CHECK, false, si.inventory, slot);
					}else {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.DISABLE_ELYTRA_MOVEMENT_CHECK, true, si.inventory, slot);
					}
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}else if(slot == 3) {
					if(Boolean.valueOf(world.getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE.getToGameRuleValue()))) {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_DAYLIGHT_CYCLE, false, si.inventory, slot);
					}else {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_DAYLIGHT_CYCLE, true, si.inventory, slot);
					}
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}else if(slot == 4) {
					if(Boolean.valueOf(world.getGameRuleValue(GameRule.DO_ENTITY_DROPS.getToGameRuleValue()))) {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_ENTITY_DROPS, false, si.inventory, slot);
					}else {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_ENTITY_DROPS, true, si.inventory, slot);
					}
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}else if(slot == 5) {
					if(Boolean.valueOf(world.getGameRuleValue(GameRule.DO_FIRE_TICK.getToGameRuleValue()))) {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_FIRE_TICK, false, si.inventory, slot);
					}else {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_FIRE_TICK, true, si.inventory, slot);
					}
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}else if(slot == 6) {
					if(Boolean.valueOf(world.getGameRuleValue(GameRule.DO_LIMITED_CRAFTING.getToGameRuleValue()))) {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_LIMITED_CRAFTING, false, si.inventory, slot);
					}else {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_LIMITED_CRAFTING, true, si.inventory, slot);
					}
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}else if(slot == 7) {
					if(Boolean.valueOf(world.getGameRuleValue(GameRule.DO_MOB_LOOT.getToGameRuleValue()))) {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_MOB_LOOT, false, si.inventory, slot);
					}else {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_MOB_LOOT, true, si.inventory, slot);
					}
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}else if(slot == 8) {
					if(Boolean.valueOf(world.getGameRuleValue(GameRule.DO_MOB_SPAWNING.getToGameRuleValue()))) {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_MOB_SPAWNING, false, si.inventory, slot);
					}else {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_MOB_SPAWNING, true, si.inventory, slot);
					}
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}else if(slot == 9) {
					if(Boolean.valueOf(world.getGameRuleValue(GameRule.DO_TILE_DROPS.getToGameRuleValue()))) {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_TILE_DROPS, false, si.inventory, slot);
					}else {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_TILE_DROPS, true, si.inventory, slot);
					}
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}else if(slot == 10) {
					if(Boolean.valueOf(world.getGameRuleValue(GameRule.DO_WEATHER_CYCLE.getToGameRuleValue()))) {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_WEATHER_CYCLE, false, si.inventory, slot);
					}else {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_WEATHER_CYCLE, true, si.inventory, slot);
					}
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}else if(slot == 11) {
					if(Boolean.valueOf(world.getGameRuleValue(GameRule.KEEP_INVENTORY.getToGameRuleValue()))) {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.KEEP_INVENTORY, false, si.inventory, slot);
					}else {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.KEEP_INVENTORY, true, si.inventory, slot);
					}
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}else if(slot == 12) {
					if(Boolean.valueOf(world.getGameRuleValue(GameRule.LOG_ADMINCOMMANDS.getToGameRuleValue()))) {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.LOG_ADMINCOMMANDS, false, si.inventory, slot);
					}else {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.LOG_ADMINCOMMANDS, true, si.inventory, slot);
					}
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}else if(slot == 13) {
					if(Boolean.valueOf(world.getGameRuleValue(GameRule.MOB_GRIEFING.getToGameRuleValue()))) {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.MOB_GRIEFING, false, si.inventory, slot);
					}else {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.MOB_GRIEFING, true, si.inventory, slot);
					}
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}else if(slot == 14) {
					if(Boolean.valueOf(world.getGameRuleValue(GameRule.NATURAL_REGENERATION.getToGameRuleValue()))) {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.NATURAL_REGENERATION, false, si.inventory, slot);
					}else {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.NATURAL_REGENERATION, true, si.inventory, slot);
					}
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}else if(slot == 15) {
					if(Boolean.valueOf(world.getGameRuleValue(GameRule.SEND_COMMAND_FEEDBACK.getToGameRuleValue()))) {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.SEND_COMMAND_FEEDBACK, false, si.inventory, slot);
					}else {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.SEND_COMMAND_FEEDBACK, true, si.inventory, slot);
					}
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}else if(slot == 16) {
					if(Boolean.valueOf(world.getGameRuleValue(GameRule.SHOW_DEATH_MESSAGES.getToGameRuleValue()))) {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.SHOW_DEATH_MESSAGES, false, si.inventory, slot);
					}else {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.SHOW_DEATH_MESSAGES, true, si.inventory, slot);
					}
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}else if(slot == 17) {
					if(Boolean.valueOf(world.getGameRuleValue(GameRule.SPECTATORS_GENERATE_CHUNKS.getToGameRuleValue()))) {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.SPECTATORS_GENERATE_CHUNKS, false, si.inventory, slot);
					}else {
						GameRule.setGameRuleWithSettingsInventory(world, GameRule.SPECTATORS_GENERATE_CHUNKS, true, si.inventory, slot);
					}
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}else if(slot == 49) {
					WorldListInventory.open((Player)event.getWhoClicked());
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}
			}
		}
	}
	
	@EventHandler
	public void worldListInventory(InventoryClickEvent event){
		Inventory inv = event.getInventory();
		int slot = event.getRawSlot();
		if(inv.equals(WorldListInventory.inventory)){
			// Same cancel rule as the other menus: any shift-move, or a click on a non-empty slot
			// of this window.
			if(event.getAction().equals(InventoryAction.MOVE_TO_OTHER_INVENTORY) || event.getRawSlot() < inv.getSize()
					&& event.getCurrentItem() != null && !event.getCurrentItem().getType().equals(Material.AIR)){
				event.setCancelled(true);            
				event.setResult(Event.Result.DENY);  
			}
			
			if(event.getRawSlot() > inv.getSize() - 1) {
				return;
			}
			
			// No item (a click outside the window), air and BOOK_AND_QUILL mark slots that hold no
			// world. Among those, only slot 49 acts, as the back button.
			if(event.getCurrentItem() == null || event.getCurrentItem().getType().equals(Material.AIR) || event.getCurrentItem().getType().equals(Material.BOOK_AND_QUILL)) {
				if(slot == 49) {
					MainInventory.open((Player)event.getWhoClicked());
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}
			}else {
				// The slot number is used directly as an index into Bukkit.getWorlds(), so this
				// relies on world i being shown in slot i. For example, a click on slot 2 picks
				// the third loaded world.
				World world = Bukkit.getWorlds().get(slot);
				
				if(world != null) {
					// The settings menu is opened and the world is stored as the player's last
					// world. settingsInventory needs that stored world to recognise clicks in this
					// menu.
					SettingsInventory.getByWorld(world).open((Player)event.getWhoClicked());
					DataPlayer.getByPlayer((Player)event.getWhoClicked()).setLastWorld(world);
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}
			}
		}
	}
	
	@EventHandler
	public void templateInventory(InventoryClickEvent event){
		Inventory inv = event.getInventory();
		int slot = event.getRawSlot();
		if(inv.equals(TemplateInventory.inventory)){
			// Same cancel rule as the other menus: any shift-move, or a click on a non-empty slot
			// of this window.
			if(event.getAction().equals(InventoryAction.MOVE_TO_OTHER_INVENTORY) || event.getRawSlot() < inv.getSize()
					&& event.getCurrentItem() != null && !event.getCurrentItem().getType().equals(Material.AIR)){
				event.setCancelled(true);            
				event.setResult(Event.Result.DENY);  
			}
			
			if(event.getRawSlot() > inv.getSize() - 1) {
				return;
			}
						
			if(event.getCurrentItem() == null || event.getCurrentItem().getType().equals(Material.AIR) || event.getCurrentItem().getType().equals(Material.BOOK_AND_QUILL)) {
				if(slot == 49) {
					new CreatorInventory().open((Player)event.getWhoClicked());
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}
			}else {
				// The slot number indexes the plugin's list of template chunk generators in the
				// same way the world list indexes worlds: slot 0 is the first template.
				CustomChunkGenerator cc = DontWasteWorld.getInstance().getTemplatesChunkGeneratorList().get(slot);
				
				if(cc != null) {
					// The clicked item is rebuilt with the same type, name and lore, but with the
					// builder's last flag set to true instead of false.
					event.setCurrentItem(ItemStackBuilder.build(event.getCurrentItem().getType(), event.getCurrentItem().getItemMeta().getDisplayName(), event.getCurrentItem().getItemMeta().getLore(), 1, (byte)0, true));
					// Stores the choice on the player's data, where slot 35 of the creator passes
					// it to WorldManager. It is cleared again if the template is switched back to
					// DEFAULT.
					DataPlayer.getByPlayer((Player)event.getWhoClicked()).setLastChunkGenerator(cc);
					Sounds.ENTITY_PLAYER_LEVELUP(event.getWhoClicked());
					event.getWhoClicked().sendMessage(ChatColor.GREEN + "Selected Template: " + ChatColor.WHITE + cc.getName());
				}
			}
		}
	}
	
	@EventHandler
	public void mainInventory(InventoryClickEvent event){
		Inventory inv = event.getInventory();
		int slot = event.getRawSlot();
		if(inv.equals(MainInventory.inventory)){
			// Same cancel rule as the other menus: any shift-move, or a click on a non-empty slot
			// of this window.
			if(event.getAction().equals(InventoryAction.MOVE_TO_OTHER_INVENTORY) || event.getRawSlot() < inv.getSize()
					&& event.getCurrentItem() != null && !event.getCurrentItem().getType().equals(Material.AIR)){
				event.setCancelled(true);            
				event.setResult(Event.Result.DENY);  
			}
			
			if(event.getRawSlot() > inv.getSize() - 1) {
				return;
			}
			
			if(slot == 11) {
				new CreatorInventory().open((Player)event.getWhoClicked());
				Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
			}else if(slot == 13) {
				TpInventory.open((Player)event.getWhoClicked());
				Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
			}else if(slot == 15) {
				WorldListInventory.open((Player)event.getWhoClicked());
				Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
			}else if(slot == 31) {
				// Closing and the click sound both run two ticks later through the scheduler. The
				// lambda keeps the event only to reach the clicking player.
				Bukkit.getScheduler().runTaskLater(DontWasteWorld.getInstance(), () -> { event.getWhoClicked().closeInventory(); Sounds.UI_BUTTON_CLICK(event.getWhoClicked()); }, 2L);
			}
		}
	}
	
	@EventHandler
	public void tpInventory(InventoryClickEvent event){
		Inventory inv = event.getInventory();
		int slot = event.getRawSlot();
		if(inv.equals(TpInventory.inventory)){
			// Same cancel rule as the other menus: any shift-move, or a click on a non-empty slot
			// of this window.
			if(event.getAction().equals(InventoryAction.MOVE_TO_OTHER_INVENTORY) || event.getRawSlot() < inv.getSize()
					&& event.getCurrentItem() != null && !event.getCurrentItem().getType().equals(Material.AIR)){
				event.setCancelled(true);            
				event.setResult(Event.Result.DENY);  
			}
			
			if(event.getRawSlot() > inv.getSize() - 1) {
				return;
			}
			
			if(event.getCurrentItem() == null || event.getCurrentItem().getType().equals(Material.AIR) || event.getCurrentItem().getType().equals(Material.BOOK_AND_QUILL)) {
				if(slot == 49) {
					MainInventory.open((Player)event.getWhoClicked());
					Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
				}
			}else {
				// As in the world list, the slot number is used as an index into
				// Bukkit.getWorlds(), so slot 0 is the first loaded world.
				World world = Bukkit.getWorlds().get(slot);
				
				if(world != null) {
					// The player goes straight to the world's spawn location with no platform
					// building, and the sound follows two ticks later.
					event.getWhoClicked().teleport(world.getSpawnLocation());
					Bukkit.getScheduler().runTaskLater(DontWasteWorld.getInstance(), () -> { Sounds.ENTITY_ENDERMEN_TELEPORT(event.getWhoClicked()); }, 2L);
				}
			}
		}
	}

}
