// Stand-in for the Minecraft server: the packet that shows a living entity at its position.
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutSpawnEntityLiving implements Packet {
    public final int id;
    public final double x;
    public final double y;
    public final double z;

    public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
        this.id = entity.getId();
        this.x = entity.locX;
        this.y = entity.locY;
        this.z = entity.locZ;
    }

    @Override
    public String toString() {
        return "spawn #" + this.id + String.format(" at y=%.2f", this.y);
    }
}
