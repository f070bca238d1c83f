// Stand-in for the Minecraft server: the Bukkit API's armor stand, used only by servers before 1.9.
package org.bukkit.entity;

public interface ArmorStand extends Entity {
    void setVisible(boolean visible);

    void setMarker(boolean marker);

    void setSmall(boolean small);

    void setGravity(boolean gravity);

    void setCustomNameVisible(boolean visible);

    void setCustomName(String name);
}
