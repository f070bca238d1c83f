package TorbeDor;

import java.io.PrintStream;
import java.util.List;

import Zombies.GameArena;
import net.minecraft.server.v1_16_R3.EntityPlayer;
import net.minecraft.server.v1_16_R3.Packet;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;

// Does the host's part on the stand-in server, builds a hologram from the lines given and prints,
// after each of its jobs, what each player received and which stands the world holds.
public class HologramExample {
    private static PrintStream out;

    public static void main(String[] args) throws Exception {
        // Names carry the section sign of colour codes, which a terminal without UTF-8 would lose.
        out = new PrintStream(System.out, true, "UTF-8");
        CraftServer server = new CraftServer();
        Bukkit.setServer(server);
        server.enablePlugin();
        CraftWorld world = new CraftWorld();
        GameArena arena = new GameArena();
        arena.getDisplayedPlayers().add(new CraftPlayer(new EntityPlayer(world.getHandle())));
        arena.getDisplayedPlayers().add(new CraftPlayer(new EntityPlayer(world.getHandle())));

        String[] lines = args.length > 0 ? args : new String[] {"&6&lZombies", "&aWave 1", "&7Kills: 0"};
        Hologram hologram = new Hologram(new Location(world, 0.5, 64, 0.5), lines);
        hologram.show(arena);
        print("show(arena)", arena, world);
        hologram.spawn();
        print("spawn()", arena, world);
        String[] changed = lines.clone();
        changed[0] = "&eChanged";
        hologram.setLines(changed);
        server.tick();
        print("setLines(...) with line 1 changed to &eChanged, then the server's tick", arena, world);
        hologram.changeTexts("Renamed", 1);
        print("changeTexts(\"Renamed\", 1)", arena, world);
        hologram.destroyFromAll(arena);
        print("destroyFromAll(arena)", arena, world);
    }

    private static void print(String step, GameArena arena, CraftWorld world) {
        out.println(step + ":");
        for (int i = 0; i < arena.getDisplayedPlayers().size(); i++) {
            List<Packet> packets = ((CraftPlayer) arena.getDisplayedPlayers().get(i)).getHandle().playerConnection.packets;
            out.println("  player " + (i + 1) + " received " + packets);
            packets.clear();
        }
        out.println("  world holds " + world.getHandle().entities);
    }
}
