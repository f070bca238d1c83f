// Stand-in for the Minecraft server: the running server, as the Bukkit API sees it.
package org.bukkit;

public interface Server {
    String getBukkitVersion();

    // Queues a task for the server's next tick.
    void schedule(Runnable task);
}
