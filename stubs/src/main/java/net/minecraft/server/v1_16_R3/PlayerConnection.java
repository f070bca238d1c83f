// Stand-in for the Minecraft server: a player's connection, which keeps the packets sent to it.
package net.minecraft.server.v1_16_R3;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {
    public final List<Packet> packets = new ArrayList<>();

    public void sendPacket(Packet packet) {
        this.packets.add(packet);
    }
}
