/*
 * Creates worlds through Bukkit's WorldCreator and copies world folders on disk. The createWorld
 * overloads add options in steps: name only, then environment, type and structures, then generator
 * settings, seed and a chunk generator. Each one builds a fresh creator, applies its options and
 * calls createWorld. On any exception it logs a SEVERE message and returns null, so callers must
 * check for null. A null setting or generator, or a seed of 0, is skipped and keeps the creator's
 * default. copyFileStructure copies a single file or a whole directory tree recursively.
 */
package net.dravitix.dontwasteworld.heart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.generator.ChunkGenerator;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class WorldManager {
    /**
     * WorldCreator.createWorld loads a world with this name if one exists on disk and otherwise
     * generates it; every option stays at WorldCreator's defaults.
     */
    public static World createWorld(String name) {
        WorldCreator wc = new WorldCreator(name);
        try {
            return wc.createWorld();
        } catch (Exception e) {
            // ANSI escapes colour the prefix bold red and the name bold blue, then reset before
            // the exception message on the next line.
            Bukkit.getLogger().log(Level.SEVERE,
                    "\033[1;31m"
                            + "net.dravitix.dontwasteworld.heart.createWorld: "
                            + "\033[1;34m"
                            + name
                            + " could not create!"
                            + "\u001B[0m"
                            + "\n"
                            + e.getMessage());
            return null;
        }
    }

    /**
     * The setters sit inside the try, so an exception from them is also logged and turned into
     * null, just like a failure in createWorld.
     */
    public static World createWorld(String name, World.Environment environment, WorldType type, boolean generateStructures) {
        WorldCreator wc = new WorldCreator(name);
        try {
            wc.environment(environment);
            wc.type(type);
            wc.generateStructures(generateStructures);

            return wc.createWorld();
        } catch (Exception e) {
            Bukkit.getLogger().log(Level.SEVERE,
                    "\033[1;31m"
                            + "net.dravitix.dontwasteworld.heart.createWorld: "
                            + "\033[1;34m"
                            + name
                            + " could not create!"
                            + "\u001B[0m"
                            + "\n"
                            + e.getMessage());
            return null;
        }
    }

    public static World createWorld(String name, World.Environment environment, WorldType type, boolean generateStructures, @Nullable String generatorSettings) {
        WorldCreator wc = new WorldCreator(name);
        try {
            wc.environment(environment);
            wc.type(type);
            wc.generateStructures(generateStructures);

            // Skipping the call on null keeps the creator's own default settings string.
            if (generatorSettings != null) {
                wc.generatorSettings(generatorSettings);
            }

            return wc.createWorld();
        } catch (Exception e) {
            Bukkit.getLogger().log(Level.SEVERE,
                    "\033[1;31m"
                            + "net.dravitix.dontwasteworld.heart.createWorld: "
                            + "\033[1;34m"
                            + name
                            + " could not create!"
                            + "\u001B[0m"
                            + "\n"
                            + e.getMessage());
            return null;
        }
    }

    public static World createWorld(String name, World.Environment environment, WorldType type, boolean generateStructures, @Nullable String generatorSettings, long seed) {
        WorldCreator wc = new WorldCreator(name);
        try {
            wc.environment(environment);
            wc.type(type);
            wc.generateStructures(generateStructures);

            // A seed of 0 is treated as not given, so exactly 0 can never be requested, and the
            // creator keeps the seed it chose itself.
            if (seed != 0) {
                wc.seed(seed);
            }
            if (generatorSettings != null) {
                wc.generatorSettings(generatorSettings);
            }

            return wc.createWorld();
        } catch (Exception e) {
            Bukkit.getLogger().log(Level.SEVERE,
                    "\033[1;31m"
                            + "net.dravitix.dontwasteworld.heart.createWorld: "
                            + "\033[1;34m"
                            + name
                            + " could not create!"
                            + "\u001B[0m"
                            + "\n"
                            + e.getMessage());
            return null;
        }
    }

    /**
     * Same steps as the overload above, plus a chunk generator; null leaves the server's default
     * generator for the chosen environment and type.
     */
    public static World createWorld(String name, World.Environment environment, WorldType type, boolean generateStructures, @Nullable String generatorSettings, long seed, @Nullable ChunkGenerator chunkGenerator) {
        WorldCreator wc = new WorldCreator(name);
        try {
            wc.environment(environment);
            wc.type(type);
            wc.generateStructures(generateStructures);

            if (seed != 0) {
                wc.seed(seed);
            }
            if (generatorSettings != null) {
                wc.generatorSettings(generatorSettings);
            }
            if (chunkGenerator != null) {
                wc.generator(chunkGenerator);
            }

            return wc.createWorld();
        } catch (Exception e) {
            Bukkit.getLogger().log(Level.SEVERE,
                    "\033[1;31m"
                            + "net.dravitix.dontwasteworld.heart.createWorld: "
                            + "\033[1;34m"
                            + name
                            + " could not create!"
                            + "\u001B[0m"
                            + "\n"
                            + e.getMessage());
            return null;
        }
    }

    /**
     * Recurses through the source tree and mirrors each entry under target at the same relative
     * path.
     */
    public static void copyFileStructure(File source, File target) {
        try {
            // Matched against each entry's name at every depth, so a file named uid.dat or
            // session.lock is skipped in any subfolder, and a directory with that name is skipped
            // with all its contents.
            List<String> ignore = Arrays.asList("uid.dat", "session.lock");
            if (!ignore.contains(source.getName())) {
                if (source.isDirectory()) {
                    // An existing target directory is reused, so copied files land beside whatever
                    // it already holds.
                    if (!target.exists())
                        if (!target.mkdirs())
                            throw new IOException("Couldn't create world directory!");
                    String files[] = source.list();
                    for (String file : files) {
                        File srcFile = new File(source, file);
                        File destFile = new File(target, file);
                        copyFileStructure(srcFile, destFile);
                    }
                } else {
                    // Try-with-resources closes both streams even if a read or write fails;
                    // FileOutputStream truncates an existing target file first.
                    try (InputStream in = new FileInputStream(source);
                         OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[1024];
                        int length;
                        // read returns -1 at end of file, which ends the loop; each pass writes
                        // only the bytes just read, at most 1024.
                        while ((length = in.read(buffer)) > 0)
                            out.write(buffer, 0, length);
                    }
                }
            }
        } catch (IOException e) {
            // Wraps the checked exception so callers need not declare it; files copied before the
            // failure stay in place.
            throw new RuntimeException(e);
        }
    }
}
