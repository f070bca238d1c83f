// Stand-in for the Minecraft server: an entity, as the Bukkit API sees it.
package org.bukkit.entity;

import org.bukkit.metadata.FixedMetadataValue;

public interface Entity {
    void remove();

    void setMetadata(String key, FixedMetadataValue value);
}
