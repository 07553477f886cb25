// Stand-in for the Bukkit 1.12 host (stubs/, see README): only what the plug-in calls.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Loads plug-in jars through their plugin.yml, enables them and passes events to their handlers. */
public class PluginManager {
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final List<JavaPlugin> startup = new ArrayList<>();

    public List<JavaPlugin> getPlugins() { return plugins; }

    /** plugins/*.jar: main, name and load (STARTUP or POSTWORLD) from plugin.yml; data folder plugins/<name>. */
    public void loadPlugins(File directory) {
        File[] jars = directory.listFiles((dir, file) -> file.endsWith(".jar"));
        // Plug-ins load in file-name order and depend or softdepend in plugin.yml is ignored,
        // unlike Bukkit, which orders plug-ins by their dependencies.
        Arrays.sort(jars);
        for (File jar : jars) {
            try {
                URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
                Map<?, ?> description;
                try (InputStream in = loader.findResource("plugin.yml").openStream()) {
                    description = new Yaml().load(in);
                }
                JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
                String name = (String) description.get("name");
                plugin.init(name, new File(directory, name), loader);
                plugins.add(plugin);
                if ("STARTUP".equals(description.get("load")))
                    startup.add(plugin);
            } catch (Exception e) {
                System.out.println("Could not load '" + jar + "' in folder '" + directory + "'");
                e.printStackTrace();
            }
        }
    }

    /** Enables the STARTUP plug-ins, or the others. */
    public void enablePlugins(boolean startupOnes) {
        for (JavaPlugin plugin : plugins)
            if (startup.contains(plugin) == startupOnes) {
                System.out.println("[" + plugin.getName() + "] Enabling " + plugin.getName());
                try {
                    plugin.onEnable();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
    }

    /** Disables every plug-in, cancels its tasks and drops its handlers, then forgets it. */
    public void clearPlugins() {
        for (JavaPlugin plugin : plugins) {
            System.out.println("[" + plugin.getName() + "] Disabling " + plugin.getName());
            plugin.onDisable();
            Bukkit.getScheduler().cancelTasks(plugin);
            handlers.removeIf(handler -> handler[0] == plugin);
            try {
                plugin.getClassLoader().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        plugins.clear();
        startup.clear();
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // EventHandler priority is ignored and handlers run in registration order, unlike Bukkit,
        // which calls them from LOWEST to MONITOR priority.
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
                handlers.add(new Object[] {plugin, listener, method});
    }

    /** Each handler of the event's type in turn; one that throws is printed and the others still run. */
    public void callEvent(Event event) {
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[2];
            if (!method.getParameterTypes()[0].isInstance(event))
                continue;
            try {
                method.invoke(handler[1], event);
            } catch (InvocationTargetException e) {
                System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to " + ((JavaPlugin) handler[0]).getName());
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
