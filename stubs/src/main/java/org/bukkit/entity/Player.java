// Stand-in for the Minecraft server: a player, as the Bukkit API sees it.
package org.bukkit.entity;

public interface Player extends Entity {
}
