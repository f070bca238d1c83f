// Stand-in for the Minecraft server: the Bukkit side of a player.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import net.minecraft.server.v1_16_R3.EntityPlayer;
import org.bukkit.entity.Player;

public class CraftPlayer extends CraftEntity implements Player {
    public CraftPlayer(EntityPlayer entity) {
        super(entity);
    }

    public EntityPlayer getHandle() {
        return (EntityPlayer) this.entity;
    }
}
