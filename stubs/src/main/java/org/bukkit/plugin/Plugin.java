// Stand-in for the Minecraft server: a plug-in, as the Bukkit API sees it.
package org.bukkit.plugin;

public interface Plugin {
}
