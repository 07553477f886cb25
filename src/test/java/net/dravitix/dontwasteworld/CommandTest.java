/*
 * Runs /dww and /tpWorld end to end through ServerHarness: each line is typed by Steve, an op, or
 * by the console and is followed by one tick. The test then checks messages, loaded worlds,
 * positions and files. Each test starts with world, world_nether, world_the_end and arena loaded,
 * and with notes as a plain folder. Work the plug-in puts off until later shows only after extra
 * server.tick calls.
 */
package net.dravitix.dontwasteworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.dravitix.dontwasteworld.inventory.MainInventory;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerHarness {

	@Test
	void dwwOpensTheMainMenuForPlayersOnly() {
		line("Steve: /dww");
		assertEquals(MainInventory.inventory, steve.getOpenInventory());
		// Without the 'Steve: ' prefix the line runs as the console, which cannot open a menu and
		// gets the refusal on its own message list.
		line("dww");
		assertTrue(server.getConsoleSender().messages.contains("[DWW] Only players can use this command."));
	}

	@Test
	void helpSendsTheConfiguredLines() {
		line("Steve: /dww help");
		List<String> help = new ArrayList<>();
		// The expected text is built as a reader sees it: '&' codes are translated, then stripped
		// again.
		for (String s : DontWasteWorld.getInstance().getConfig().getStringList("messageManager.help"))
			help.add(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', s)));
		assertEquals(7, help.size());
		assertEquals(help, steve.messages);
	}

	@Test
	void importLoadsAWorldFolder() throws IOException {
		new File(folder, "island").mkdirs();
		// A folder holding uid.dat counts as a world folder, so import loads it at once and moves
		// Steve into it.
		Files.write(new File(folder, "island/uid.dat").toPath(), "island".getBytes());
		line("Steve: /dww import island");
		said(steve, "Imported!");
		assertEquals(world("island"), steve.getLocation().getWorld());
	}

	@Test
	void importForcesAFolderWithoutUidAndKeepsItsBackup() throws IOException {
		new File(folder, "relic").mkdirs();
		Files.write(new File(folder, "relic/region.txt").toPath(), "r.0.0".getBytes());
		line("Steve: /dww import relic");
		// relic has no uid.dat, so the normal load fails and the forced path runs, leaving the
		// folder's file in place and a copy under Backups/relic.
		said(steve, "An error occured! Trying to force create...");
		said(steve, "The world was created by force. New name: relic");
		assertNotNull(world("relic"));
		assertTrue(new File(folder, "relic/region.txt").isFile());
		assertTrue(data("Backups/relic/region.txt").isFile());
		line("Steve: /dww import server.properties");
		said(steve, "The world could not be created by force!");
	}

	@Test
	void exportCopiesALoadedWorldFolder() {
		line("Steve: /dww export arena");
		said(steve, "Exported! Path: " + data("ExportedWorlds/arena"));
		assertTrue(data("ExportedWorlds/arena/level.dat").isFile());
		assertFalse(data("ExportedWorlds/arena/uid.dat").exists());
	}

	@Test
	void cloneLoadsACopyWithTheSourceRules() {
		// keepInventory defaults to false, so true in the copy shows that the clone carried the
		// rule over.
		world("arena").setGameRuleValue("keepInventory", "true");
		line("Steve: /dww clone arena arena2");
		said(steve, "Cloned!");
		World copy = world("arena2");
		assertEquals("true", copy.getGameRuleValue("keepInventory"));
		assertEquals(copy, steve.getLocation().getWorld());
		assertNotNull(world("arena"));
	}

	@Test
	void deleteBacksUpMovesPlayersUnloadsAndDeletesLater() throws IOException {
		steve.teleport(world("arena").getSpawnLocation());
		line("Steve: /dww delete arena");
		said(steve, "WORLD 'ARENA' REMOVED!");
		said(steve, "[DWW] The world you were in was deleted, so you were sent to the fallback world.");
		assertEquals(world("world"), steve.getLocation().getWorld());
		assertNull(world("arena"));
		File[] backups = data("Backups").listFiles();
		// Only the end of the backup folder's name is checked, since the part before ' arena' is
		// not fixed here.
		assertTrue(backups.length == 1 && backups[0].getName().endsWith(" arena") && new File(backups[0], "level.dat").isFile());
		assertTrue(new File(folder, "arena").exists());
		// The folder is still there right after the command and gone 20 ticks later, so its
		// removal runs after a delay.
		server.tick(20);
		assertFalse(new File(folder, "arena").exists());

		// With fallbackWorld gone from the config, the clone moves Steve into spare, and deleting
		// spare still leaves him in world.
		editConfig("fallbackWorld: world", "");
		line("Steve: /dww clone world_the_end spare");
		line("Steve: /dww delete spare");
		assertEquals(world("world"), steve.getLocation().getWorld());
	}

	@Test
	void tpWorldMovesTheSenderOrTheNamedPlayer() {
		line("Steve: /tpWorld world_nether");
		assertEquals(world("world_nether").getSpawnLocation(), steve.getLocation());
		Player alex = server.join("Alex", false);
		line("tpWorld arena alex");
		assertEquals(world("arena"), alex.getLocation().getWorld());
		line("Steve: /tpWorld world_the_end Alex");
		assertEquals(world("world_the_end"), alex.getLocation().getWorld());
		// A sender that is neither a player nor the console, with every permission, can also move
		// a named player.
		CommandSender commandBlock = new CommandSender() {
			public void sendMessage(String message) {}
			public boolean hasPermission(String permission) { return true; }
			public String getName() { return "@"; }
		};
		server.dispatchCommand(commandBlock, "tpWorld world Alex");
		assertEquals(world("world"), alex.getLocation().getWorld());
	}

	@Test
	void withoutPermissionNothingHappens() {
		Player bob = server.join("Bob", false);
		Location at = bob.getLocation();
		line("Bob: /dww");
		line("Bob: /tpWorld world_nether");
		assertEquals(2, bob.messages.size());
		said(bob, "[DWW] You do not have permission to do that.");
		assertNull(bob.getOpenInventory());
		assertEquals(at, bob.getLocation());
	}

	@Test
	void missingArgumentsGetTheUsage() {
		for (String command : new String[] {"import", "export", "clone", "delete"})
			line("Steve: /dww " + command);
		line("Steve: /dww clone arena");
		line("Steve: /tpWorld");
		line("tpWorld world");
		// Six lines give Steve six messages, because the clone usage comes twice; the console's
		// tpWorld without a player name gets the usage too.
		assertEquals(6, steve.messages.size());
		said(steve, "Usage: /dww import <world name>");
		said(steve, "Usage: /dww export <world name>");
		said(steve, "Usage: /dww clone <world name> <new world name>");
		said(steve, "Usage: /dww delete <world name>");
		said(steve, "Usage: /tpWorld <world name> <player name>");
		assertTrue(server.getConsoleSender().messages.contains("Usage: /tpWorld <world name> <player name>"));
	}

	@Test
	void unknownWorldsAndPlayersAreNamed() {
		line("Steve: /dww import nowhere");
		said(steve, "There is no world folder named nowhere.");
		line("Steve: /dww export notes");
		line("Steve: /dww clone notes copy");
		// notes is a folder but not a loaded world, so export, clone, delete and tpWorld each name
		// it, four messages in all, and the failed clone makes no copy world.
		line("Steve: /dww delete notes");
		line("Steve: /tpWorld notes");
		assertEquals(4, steve.messages.stream().filter("There is no world named notes."::equals).count());
		line("Steve: /tpWorld world Nobody");
		said(steve, "No such player found.");
		line("tpWorld world Nobody");
		assertTrue(server.getConsoleSender().messages.contains("No such player found."));
		assertNull(world("copy"));
	}

	@Test
	void cloneOntoATakenNameAndDeleteOfTheMainWorldAreRefused() {
		// Names are matched without regard to case, so World_Nether collides with world_nether.
		line("Steve: /dww clone arena World_Nether");
		said(steve, "There is already a world named World_Nether.");
		line("Steve: /dww delete world");
		said(steve, "You cannot delete main world!");
		assertEquals(4, server.getWorlds().size());
		// After the delete delay the main world's level.dat is still there and no Backups folder
		// exists, so the refusal comes before any backup.
		server.tick(20);
		assertTrue(new File(folder, "world/level.dat").exists());
		assertFalse(data("Backups").exists());
	}
}
