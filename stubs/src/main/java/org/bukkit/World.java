// Stand-in for the Minecraft server: a world, as the Bukkit API sees it.
package org.bukkit;

public interface World {
}
