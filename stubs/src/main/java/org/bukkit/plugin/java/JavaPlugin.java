// Stand-in for the Bukkit 1.12 host (stubs/, see README): only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

public abstract class JavaPlugin {
    private String name;
    private File dataFolder;
    private URLClassLoader loader;

    /** Called by the host's PluginManager right after the main class is constructed. */
    public final void init(String name, File dataFolder, URLClassLoader loader) {
        this.name = name;
        this.dataFolder = dataFolder;
        this.loader = loader;
    }

    public String getName() { return name; }
    public File getDataFolder() { return dataFolder; }
    public URLClassLoader getClassLoader() { return loader; }

    /** A file of the plug-in's own jar, or null. */
    public InputStream getResource(String filename) {
        URL url = loader.findResource(filename);
        try {
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
