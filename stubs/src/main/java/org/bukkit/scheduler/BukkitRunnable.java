// Stand-in for the Minecraft server: a task for the server's scheduler.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    // Runs the task on the server's next tick.
    public void runTask(Plugin plugin) {
        Bukkit.getServer().schedule(this);
    }
}
