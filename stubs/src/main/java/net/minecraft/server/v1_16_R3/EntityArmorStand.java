// Stand-in for the Minecraft server: an armor stand.
package net.minecraft.server.v1_16_R3;

public class EntityArmorStand extends EntityLiving {
    public boolean marker;
    public boolean small;

    public EntityArmorStand(World world, double x, double y, double z) {
        super(world);
        this.setLocation(x, y, z, 0f, 0f);
    }

    /**
     * Stored plainly here; the server sets data-watcher flags instead.
     */
    public void setMarker(boolean marker) {
        this.marker = marker;
    }

    public void setSmall(boolean small) {
        this.small = small;
    }
}
