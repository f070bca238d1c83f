// Stand-in for the Minecraft server: the data of an entity that its metadata packets carry.
package net.minecraft.server.v1_16_R3;

public class DataWatcher {
    public final Entity entity;

    public DataWatcher(Entity entity) {
        this.entity = entity;
    }
}
