// Stand-in for the Minecraft server: why a creature entered a world.
package org.bukkit.event.entity;

public class CreatureSpawnEvent {
    public enum SpawnReason {
        CUSTOM
    }
}
