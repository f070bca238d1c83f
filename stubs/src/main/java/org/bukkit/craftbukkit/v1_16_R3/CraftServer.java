// Stand-in for the Minecraft server: the running 1.16.5 server, its tick and its loading of a plug-in.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {
    private final List<Runnable> tasks = new ArrayList<>();

    public String getBukkitVersion() {
        return "1.16.5-R0.1-SNAPSHOT";
    }

    public void schedule(Runnable task) {
        this.tasks.add(task);
    }

    // Runs the tasks queued before this tick; the ones they queue wait for the next tick.
    public void tick() {
        List<Runnable> due = new ArrayList<>(this.tasks);
        this.tasks.clear();
        for (Runnable task : due) {
            task.run();
        }
    }

    // Creates the main class that plugin.yml names and enables it.
    public JavaPlugin enablePlugin() throws Exception {
        Map<String, Object> description;
        try (InputStream in = CraftServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }
}
