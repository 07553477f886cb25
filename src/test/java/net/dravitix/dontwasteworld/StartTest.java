/*
 * Checks start-up and reload: which folders become worlds, when templates load, that a reload
 * rebuilds settings menus without loading new worlds, how ops get a DataPlayer, and that the
 * config files are copied, saved and reloaded.
 */
package net.dravitix.dontwasteworld;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import net.dravitix.dontwasteworld.heart.DataPlayer;
import net.dravitix.dontwasteworld.inventory.SettingsInventory;
import net.dravitix.dontwasteworld.utils.YamlManager;

import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class StartTest extends ServerHarness {

	@Test
	void firstStartLoadsExtraWorldsAndTemplatesThenAReloadOnlyRebuildsSettingsMenus() throws IOException {
		assertTrue(server.getConsoleSender().messages.contains("[DWW] arena loaded!"));
		// notes has no uid.dat, so it stays unloaded, and the four loaded worlds are the three
		// main ones plus arena.
		assertNull(world("notes"));
		assertEquals(4, server.getWorlds().size());
		assertTrue(data("config.yml").isFile() && data("world_templates.yml").isFile());
		// Templates are not loaded yet right after start; the summaries appear after 60 ticks, one
		// from the harness plus 59 here.
		assertTrue(DontWasteWorld.getInstance().getTemplatesChunkGeneratorList().isEmpty());
		line("tpWorld arena Steve");
		assertEquals(world("arena"), steve.getLocation().getWorld());

		server.tick(59);
		assertTrue(server.getConsoleSender().messages.contains("[DWW] Total Loaded Templates(2): meadow, dunes"));
		assertTrue(server.getConsoleSender().messages.contains("[DWW] Total Loaded Worlds(4): world, world_nether, world_the_end, arena"));

		// The map is copied first so that the identity checks after the reload compare against the
		// old menu objects.
		Map<World, SettingsInventory> before = new HashMap<>(SettingsInventory.getSettingsInventoryContainer());
		new File(folder, "late").mkdirs();
		Files.write(new File(folder, "late/uid.dat").toPath(), "late".getBytes());
		// late gets its uid.dat only now, so a reload that loaded worlds again would pick it up;
		// it does not, but each loaded world gets a new settings menu.
		line("reload");
		server.tick(60);
		assertNull(world("late"));
		for (World world : server.getWorlds()) {
			assertNotNull(SettingsInventory.getByWorld(world), world.getName());
			assertNotSame(before.get(world), SettingsInventory.getByWorld(world), world.getName());
		}
		line("tpWorld world Steve");
		assertEquals(world("world"), steve.getLocation().getWorld());
	}

	@Test
	void operatorsGetPlayerDataOnJoinAndThroughTheChecker() {
		assertNotNull(DataPlayer.getByPlayer(steve));
		Player alex = server.join("Alex", false);
		server.tick(20);
		// Alex is not an op, so the checker gives him nothing; once he is made op, 20 ticks are
		// enough for the checker to add one without a rejoin.
		assertNull(DataPlayer.getByPlayer(alex));
		alex.setOp(true);
		server.tick(20);
		assertEquals(alex, DataPlayer.getByPlayer(alex).getPlayer());
	}

	@Test
	void configFilesAreCopiedLoadedSavedAndReloaded() throws IOException {
		assertArrayEquals(Files.readAllBytes(Paths.get("target/classes/config.yml")), Files.readAllBytes(data("config.yml").toPath()));
		String edited = new String(Files.readAllBytes(data("config.yml").toPath())).replace("autoTpWorld: true", "autoTpWorld: false");
		Files.write(data("config.yml").toPath(), edited.getBytes());
		YamlManager config = YamlManager.getByName("config");
		// reloadAndSave makes the edited value live, save succeeds, and the written file keeps
		// both the edit and untouched keys such as fallbackWorld.
		config.reloadAndSave();
		assertFalse(DontWasteWorld.getInstance().getConfig().getBoolean("autoTpWorld"));
		assertTrue(config.save());
		assertFalse(YamlConfiguration.loadConfiguration(data("config.yml")).getBoolean("autoTpWorld"));
		assertEquals("world", YamlConfiguration.loadConfiguration(data("config.yml")).getString("fallbackWorld"));

		// A server reload keeps the edit, and the templates file is read as well.
		line("reload");
		assertFalse(DontWasteWorld.getInstance().getConfig().getBoolean("autoTpWorld"));
		assertEquals(0.005, DontWasteWorld.getInstance().getWorldTemplatesConfig().getDouble("meadow.scale"));
	}
}
