// Stand-in for the Minecraft server: the packet that removes entities from a player's view.
package net.minecraft.server.v1_16_R3;

import java.util.Arrays;

public class PacketPlayOutEntityDestroy implements Packet {
    public final int[] ids;

    public PacketPlayOutEntityDestroy(int... ids) {
        this.ids = ids;
    }

    @Override
    public String toString() {
        return "destroy " + Arrays.toString(this.ids);
    }
}
