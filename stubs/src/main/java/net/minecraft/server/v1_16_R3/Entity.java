// Stand-in for the Minecraft server: an entity with its id, position, name and flags.
package net.minecraft.server.v1_16_R3;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftEntity;

public class Entity {
    private static int entityCount;

    public final World world;
    private final int id = ++entityCount;
    private final DataWatcher dataWatcher = new DataWatcher(this);
    private CraftEntity bukkitEntity;
    public double locX;
    public double locY;
    public double locZ;
    public IChatBaseComponent customName;
    public boolean customNameVisible;
    public boolean invisible;
    public boolean noGravity;

    public Entity(World world) {
        this.world = world;
    }

    public int getId() {
        return this.id;
    }

    public DataWatcher getDataWatcher() {
        return this.dataWatcher;
    }

    public CraftEntity getBukkitEntity() {
        // Always a plain CraftEntity here; the server picks a subclass per entity type, such as
        // CraftPlayer.
        if (this.bukkitEntity == null) {
            this.bukkitEntity = new CraftEntity(this);
        }
        return this.bukkitEntity;
    }

    /**
     * Yaw and pitch are dropped in this stub; the server stores them too.
     */
    public void setLocation(double x, double y, double z, float yaw, float pitch) {
        this.locX = x;
        this.locY = y;
        this.locZ = z;
    }

    public void setCustomName(IChatBaseComponent customName) {
        this.customName = customName;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    @Override
    public String toString() {
        return "#" + this.id + String.format(" at y=%.2f ", this.locY) + (this.customName == null ? "unnamed" : '"' + this.customName.text + '"');
    }
}
