// Stand-in for the Minecraft server: the packet that carries an entity's data, here the name it shows.
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutEntityMetadata implements Packet {
    public final int id;
    public final String name;

    public PacketPlayOutEntityMetadata(int id, DataWatcher dataWatcher, boolean all) {
        this.id = id;
        this.name = dataWatcher.entity.customName.text;
    }

    @Override
    public String toString() {
        return "metadata #" + this.id + " \"" + this.name + '"';
    }
}
