package net.dravitix.dontwasteworld;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import net.dravitix.dontwasteworld.heart.DataPlayer;
import net.dravitix.dontwasteworld.utils.YamlManager;

import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server on a temporary folder with the plug-in's jar in plugins/, as a server
 * owner would: an extra world folder "arena" (with uid.dat) and a plain folder "notes" lie beside
 * the main worlds. One tick has run and the op Steve is online.
 */
abstract class ServerHarness {
	@TempDir
	File folder;
	CraftServer server;
	Player steve;

	@BeforeEach
	void startServer() throws IOException {
		// The plug-in's classes come from the test class path, so their static player data outlives a server.
		DataPlayer.getPlayerDataContainer().clear();
		new File(folder, "arena").mkdirs();
		Files.write(new File(folder, "arena/uid.dat").toPath(), "arena".getBytes());
		new File(folder, "notes").mkdirs();
		new File(folder, "plugins").mkdirs();
		Path classes = Paths.get("target/classes");
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(folder, "plugins/DontWasteWorld.jar")));
			 Stream<Path> files = Files.walk(classes)) {
			for (Iterator<Path> it = files.filter(Files::isRegularFile).iterator(); it.hasNext(); ) {
				Path file = it.next();
				jar.putNextEntry(new JarEntry(classes.relativize(file).toString().replace(File.separatorChar, '/')));
				Files.copy(file, jar);
			}
		}
		server = new CraftServer(folder);
		server.start();
		server.tick(1);
		steve = server.join("Steve", true);
	}

	/** A console line: a command, or "Steve: ..." for what Steve does; then a tick, as the console reads lines between ticks. */
	void line(String line) {
		server.console(line);
		server.tick(1);
	}

	World world(String name) {
		return server.getWorld(name);
	}

	File data(String path) {
		return new File(folder, "plugins/DontWasteWorld/" + path);
	}

	/** Replaces text in config.yml and reloads it, as an owner editing the file does. */
	void editConfig(String from, String to) throws IOException {
		Path config = data("config.yml").toPath();
		Files.write(config, new String(Files.readAllBytes(config)).replace(from, to).getBytes());
		YamlManager.getByName("config").reloadAndSave();
	}

	static void said(Player player, String message) {
		assertTrue(player.messages.contains(message), player.messages + " lacks: " + message);
	}
}
