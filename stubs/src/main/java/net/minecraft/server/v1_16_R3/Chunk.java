// Stand-in for the Minecraft server: a chunk of a world, looked up but not used by the plug-in.
package net.minecraft.server.v1_16_R3;

public class Chunk {
}
