// Stand-in for the Minecraft server: the Bukkit side of a world.
package org.bukkit.craftbukkit.v1_16_R3;

import net.minecraft.server.v1_16_R3.Entity;
import org.bukkit.World;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class CraftWorld implements World {
    private final net.minecraft.server.v1_16_R3.World world = new net.minecraft.server.v1_16_R3.World();

    public net.minecraft.server.v1_16_R3.World getHandle() {
        return this.world;
    }

    public void addEntity(Entity entity, CreatureSpawnEvent.SpawnReason reason) {
        this.world.entities.add(entity);
    }
}
