// Stand-in for the Minecraft server: a world and the entities in it.
package net.minecraft.server.v1_16_R3;

import java.util.ArrayList;
import java.util.List;

public class World {
    public final List<Entity> entities = new ArrayList<>();
}
