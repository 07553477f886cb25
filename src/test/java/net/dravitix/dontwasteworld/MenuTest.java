/*
 * Drives the chest menus as an op would: "/dww" opens the main menu, "click N" clicks a slot of
 * the open inventory, and other plain lines answer a chat prompt. The tests read icons by slot and
 * check the worlds the menus create, the game rules they toggle and where the player ends up.
 * errorsOf captures System.err, which shows that clicks the menus should ignore print no stack
 * trace.
 */
package net.dravitix.dontwasteworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dravitix.dontwasteworld.chunkgenerator.ChunkGeneratorUtils;
import net.dravitix.dontwasteworld.heart.DataPlayer;
import net.dravitix.dontwasteworld.inventory.MainInventory;
import net.dravitix.dontwasteworld.inventory.SettingsInventory;
import net.dravitix.dontwasteworld.inventory.TemplateInventory;
import net.dravitix.dontwasteworld.inventory.TpInventory;
import net.dravitix.dontwasteworld.inventory.WorldListInventory;
import net.dravitix.dontwasteworld.utils.Reflections;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldType;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class MenuTest extends ServerHarness {

	/**
	 * Puts a buffer in place of System.err only while run executes and restores the old stream in
	 * finally, even if run throws; an empty result means nothing was printed.
	 */
	private String errorsOf(Runnable run) {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream old = System.err;
		System.setErr(new PrintStream(err));
		try {
			run.run();
		} finally {
			System.setErr(old);
		}
		return err.toString();
	}

	private void steve(String... lines) {
		for (String l : lines)
			line("Steve: " + l);
	}

	/**
	 * The item's data value is read as its durability, so settings icons show 5 for TRUE and 14
	 * for FALSE in the wool checks below.
	 */
	private static void icon(Inventory inv, int slot, Material type, int data, String name) {
		ItemStack item = inv.getItem(slot);
		assertEquals(type, item.getType());
		assertEquals(data, item.getDurability());
		assertEquals(name, ChatColor.stripColor(item.getItemMeta().getDisplayName()));
	}

	@Test
	void mainMenuLeadsToEachMenuAndCloses() {
		steve("/dww");
		icon(MainInventory.inventory, 11, Material.WORKBENCH, 0, "Create World");
		icon(MainInventory.inventory, 13, Material.ENDER_PEARL, 0, "Teleport to a World");
		icon(MainInventory.inventory, 15, Material.REDSTONE_COMPARATOR, 0, "Edit a world's settings");
		icon(MainInventory.inventory, 31, Material.BARRIER, 0, "Close");
		steve("click 11");
		assertEquals("Create World", steve.getOpenInventory().getName());
		steve("/dww", "click 13");
		assertEquals(TpInventory.inventory, steve.getOpenInventory());
		steve("/dww", "click 15");
		assertEquals(WorldListInventory.inventory, steve.getOpenInventory());
		steve("/dww");
		// The Close click is cancelled so the barrier cannot be taken. The menu is still open
		// after one tick and gone after the second, so the close is scheduled.
		assertTrue(server.click(steve, 31, true).isCancelled());
		server.tick(1);
		assertEquals(MainInventory.inventory, steve.getOpenInventory());
		server.tick(1);
		assertNull(steve.getOpenInventory());
	}

	@Test
	void createWorldMakesTheWorldWithTheChosenSettings() throws IOException {
		// Once Create World is open, clicks 10, 12 and 13 give the flat type, the nether
		// environment and the disabled structures checked below. Clicks 11, 14 and 15 each prompt
		// in chat, and the next line answers.
		steve("/dww", "click 11", "click 10", "click 12", "click 13", "click 11", "valley", "click 14", "3;minecraft:bedrock;1", "click 15", "4242");
		icon(steve.getOpenInventory(), 15, Material.SEEDS, 0, "Seed: 4242");
		steve("click 35");
		World valley = world("valley");
		assertEquals(WorldType.FLAT, valley.getWorldType());
		assertEquals(World.Environment.NETHER, valley.getEnvironment());
		assertFalse(valley.canGenerateStructures());
		assertEquals("3;minecraft:bedrock;1", valley.getGeneratorSettings());
		assertEquals(4242, valley.getSeed());
		Location spawn = valley.getSpawnLocation(), at = steve.getLocation();
		assertEquals(Material.STONE, valley.getBlockAt(spawn.getBlockX() + 2, spawn.getBlockY() + 20, spawn.getBlockZ() + 2).getType());
		assertEquals(valley, at.getWorld());
		assertEquals(Arrays.asList(spawn.getBlockX() + 1.5, spawn.getBlockY() + 21.0, spawn.getBlockZ() + 1.5), Arrays.asList(at.getX(), at.getY(), at.getZ()));
		// Answers to a prompt are kept out of public chat.
		assertFalse(steve.messages.contains("<Steve> valley"));

		// With autoTpWorld off, the main menu opens instead of a teleport, and options left unset
		// give a NORMAL world with empty generator settings.
		editConfig("autoTpWorld: true", "autoTpWorld: false");
		steve("/dww", "click 11", "click 11", "plain", "click 35");
		assertEquals(World.Environment.NORMAL, world("plain").getEnvironment());
		assertEquals("", world("plain").getGeneratorSettings());
		assertEquals(MainInventory.inventory, steve.getOpenInventory());
	}

	@Test
	void aPickedTemplateGeneratesTheNewWorld() {
		// Templates load after a delay, and 60 ticks are enough for them.
		server.tick(60);
		// Two clicks on slot 16 reach the template list, with meadow in slot 0 and dunes in slot
		// 1.
		steve("/dww", "click 11", "click 16", "click 16");
		assertEquals(TemplateInventory.inventory, steve.getOpenInventory());
		icon(TemplateInventory.inventory, 1, Material.PAPER, 0, "dunes");
		steve("click 0");
		said(steve, "Selected Template: meadow");
		assertTrue(TemplateInventory.inventory.getItem(0).getItemMeta().hasEnchants());
		assertTrue(TemplateInventory.inventory.getItem(0).getItemMeta().hasItemFlag(ItemFlag.HIDE_ENCHANTS));
		steve("click 49", "click 11", "hills", "click 35");
		World hills = world("hills");
		assertEquals(ChunkGeneratorUtils.getByName("meadow"), hills.getGenerator());
		// The spawn stands on the surface, so the block one below it is the top grass block, and
		// every block under that must be one of the layer materials.
		int top = hills.getSpawnLocation().getBlockY() - 1;
		assertEquals(Material.GRASS, hills.getBlockAt(0, top, 0).getType());
		assertEquals(Material.AIR, hills.getBlockAt(0, top + 1, 0).getType());
		assertEquals(Material.BEDROCK, hills.getBlockAt(0, 0, 0).getType());
		List<Material> layers = Arrays.asList(Material.DIRT, Material.STONE, Material.COAL_ORE, Material.IRON_ORE, Material.BEDROCK);
		for (int y = 0; y < top; y++)
			assertTrue(layers.contains(hills.getBlockAt(0, y, 0).getType()), "y " + y);
		List<Material> middle = new ArrayList<>();
		// Samples five blocks around half of each column's height along z 0, for example y 33 to
		// 37 when h is 70; coal must appear there and iron must not.
		for (int x = 0; x < 16; x++)
			for (int h = hills.getHighestBlockYAt(x, 0) - 1, y = h / 2 - 2; y <= h / 2 + 2; y++)
				middle.add(hills.getBlockAt(x, y, 0).getType());
		assertTrue(middle.contains(Material.COAL_ORE) && !middle.contains(Material.IRON_ORE), middle.toString());
		assertTrue(Arrays.asList(Biome.PLAINS, Biome.FOREST).contains(hills.getBiome(5, 9)));
	}

	@Test
	void teleportMenuShowsWorldsByEnvironmentAndTeleports() {
		// Icons show each world's environment in load order: grass for normal, nether brick for
		// nether, end portal frame for the end.
		steve("/dww", "click 13");
		icon(TpInventory.inventory, 0, Material.GRASS, 0, "world");
		icon(TpInventory.inventory, 1, Material.NETHER_BRICK, 0, "world_nether");
		icon(TpInventory.inventory, 2, Material.ENDER_PORTAL_FRAME, 0, "world_the_end");
		icon(TpInventory.inventory, 3, Material.GRASS, 0, "arena");
		steve("click 2");
		assertEquals(world("world_the_end").getSpawnLocation(), steve.getLocation());
		steve("click 49");
		assertEquals(MainInventory.inventory, steve.getOpenInventory());
	}

	@Test
	void settingsMenuTogglesAGameRuleAndRedrawsItsIcon() {
		// Click 15 opens the world list, and click 1 picks its second world, world_nether.
		steve("/dww", "click 15", "click 1");
		Inventory settings = SettingsInventory.getByWorld(world("world_nether")).inventory;
		assertEquals(settings, steve.getOpenInventory());
		// Rules sit in the stub's rule order, so keepInventory, the twelfth rule, is in slot 11;
		// announceAdvancements defaults to true and keepInventory to false.
		icon(settings, 0, Material.WOOL, 5, "announceAdvancements: TRUE");
		icon(settings, 11, Material.WOOL, 14, "keepInventory: FALSE");
		steve("click 11");
		assertEquals("true", world("world_nether").getGameRuleValue("keepInventory"));
		icon(settings, 11, Material.WOOL, 5, "keepInventory: TRUE");
		steve("click 49");
		assertEquals(WorldListInventory.inventory, steve.getOpenInventory());
		steve("click 49");
		assertEquals(MainInventory.inventory, steve.getOpenInventory());
	}

	@Test
	void loadedAndUnloadedWorldsKeepTheirSettingsMenusInStep() {
		// Cloning registers a settings menu for the new world, and deleting that world removes the
		// entry.
		steve("/dww clone arena copy");
		World copy = world("copy");
		assertEquals(copy, SettingsInventory.getByWorld(copy).world);
		steve("/dww delete copy");
		assertFalse(SettingsInventory.getSettingsInventoryContainer().containsKey(copy));
	}

	@Test
	void anEmptyWorldNameIsRefused() {
		// Creating a world without a name is refused: no world is added and the Create World menu
		// stays open.
		steve("/dww", "click 11", "click 35");
		said(steve, "World name cannot be empty");
		assertEquals(4, server.getWorlds().size());
		assertEquals("Create World", steve.getOpenInventory().getName());
	}

	@Test
	void aSeedTypedAsTextIsRefusedAndCancelLeavesChatMode() {
		steve("/dww", "click 11", "click 15", "twelve");
		said(steve, "(!) Seed cannot be text or letter, must be positive or negative integer.");
		DataPlayer dp = DataPlayer.getByPlayer(steve);
		assertTrue(dp.isInChatMode());
		server.console("Steve: cancel");
		said(steve, "Cancelled!");
		assertFalse(dp.isInChatMode());
		assertEquals(0, dp.getLastSeed());
		assertFalse(steve.messages.contains("<Steve> cancel"));
		// The menu opens only after the next tick, so the chat handler schedules it onto the
		// server thread instead of opening it itself.
		assertNull(steve.getOpenInventory(), "the chat thread opened the menu");
		server.tick(1);
		assertEquals("Create World", steve.getOpenInventory().getName());
	}

	@Test
	void theOldSlotMapTogglesItsRulesAndReturnsToTheWorldList() {
		World world = world("world");
		SettingsInventory si = SettingsInventory.getByWorld(world);
		// Calls the older slot layout's handler directly: there slot 7 is keepInventory and slot
		// 12 is showDeathMessages, each flipped from its default, and slot 49 returns to the world
		// list.
		Reflections.getV1_8SettingsInventory(new InventoryClickEvent(steve, si.inventory, 7, InventoryAction.PICKUP_ALL), 7, world, si);
		assertEquals("true", world.getGameRuleValue("keepInventory"));
		icon(si.inventory, 7, Material.WOOL, 5, "keepInventory: TRUE");
		Reflections.getV1_8SettingsInventory(new InventoryClickEvent(steve, si.inventory, 12, InventoryAction.PICKUP_ALL), 12, world, si);
		assertEquals("false", world.getGameRuleValue("showDeathMessages"));
		icon(si.inventory, 12, Material.WOOL, 14, "showDeathMessages: FALSE");
		Reflections.getV1_8SettingsInventory(new InventoryClickEvent(steve, si.inventory, 49, InventoryAction.PICKUP_ALL), 49, world, si);
		assertEquals(WorldListInventory.inventory, steve.getOpenInventory());
	}

	@Test
	void clicksOfPlayersWithoutPlayerDataPassEveryHandler() {
		// Bob is not an op, so he has no DataPlayer; a click in an ordinary chest must pass every
		// click handler without an error.
		Player bob = server.join("Bob", false);
		bob.openInventory(Bukkit.createInventory(null, 27, "Chest"));
		assertEquals("", errorsOf(() -> assertNotNull(server.click(bob, 3, false))));
	}

	@Test
	void aClickOutsideAListMenuIsIgnored() {
		// Slot -999 is Bukkit's click outside the window. In the world list, the teleport list and
		// the template list it must print nothing and leave the menu open.
		assertEquals("", errorsOf(() -> steve("/dww", "click 15", "click -999", "/dww", "click 13", "click -999", "/dww", "click 11", "click 16", "click 16", "click -999")));
		assertEquals(TemplateInventory.inventory, steve.getOpenInventory());
	}
}
