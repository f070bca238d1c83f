// Stand-in for the Minecraft server: the Bukkit side of an entity.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.v1_16_R3.Entity;
import org.bukkit.metadata.FixedMetadataValue;

public class CraftEntity implements org.bukkit.entity.Entity {
    protected final Entity entity;
    public final Map<String, FixedMetadataValue> metadata = new HashMap<>();

    public CraftEntity(Entity entity) {
        this.entity = entity;
    }

    public void remove() {
        // Removes at once; the server only marks the entity dead.
        this.entity.world.entities.remove(this.entity);
    }

    public void setMetadata(String key, FixedMetadataValue value) {
        this.metadata.put(key, value);
    }
}
