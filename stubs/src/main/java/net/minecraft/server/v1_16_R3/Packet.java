// Stand-in for the Minecraft server: a packet sent to a player.
package net.minecraft.server.v1_16_R3;

public interface Packet {
}
