// Stand-in for the Minecraft server: a player's entity and its connection.
package net.minecraft.server.v1_16_R3;

public class EntityPlayer extends EntityLiving {
    public final PlayerConnection playerConnection = new PlayerConnection();

    public EntityPlayer(World world) {
        super(world);
    }
}
