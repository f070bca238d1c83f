/*
 * Tests a hologram of text lines against the stub server: one server and plugin serve the whole
 * class, and a fresh world and arena with two players are built before each test. Each test reads
 * back what the hologram did through the packets each player's connection recorded and the
 * entities its world holds, in order of addition. show is expected to send only packets, and spawn
 * to put real stands in the world. setLines is expected to leave the stands unchanged until
 * server.tick runs the task it queued.
 */
package TorbeDor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import Zombies.GameArena;
import net.minecraft.server.v1_16_R3.Entity;
import net.minecraft.server.v1_16_R3.EntityArmorStand;
import net.minecraft.server.v1_16_R3.EntityPlayer;
import net.minecraft.server.v1_16_R3.Packet;
import net.minecraft.server.v1_16_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_16_R3.PacketPlayOutEntityMetadata;
import net.minecraft.server.v1_16_R3.PacketPlayOutSpawnEntityLiving;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class HologramTest {
    private static CraftServer server;
    private CraftWorld world;
    private GameArena arena;

    @BeforeClass
    public static void startServer() throws Exception {
        // Done once per class because the server and its task queue outlive each test; only the
        // world and arena are rebuilt.
        server = new CraftServer();
        Bukkit.setServer(server);
        server.enablePlugin();
    }

    @Before
    public void newWorld() {
        this.world = new CraftWorld();
        this.arena = new GameArena();
        this.arena.getDisplayedPlayers().add(new CraftPlayer(new EntityPlayer(this.world.getHandle())));
        this.arena.getDisplayedPlayers().add(new CraftPlayer(new EntityPlayer(this.world.getHandle())));
    }

    private Location location() {
        return new Location(this.world, 0.5, 64, 0.5);
    }

    /**
     * Packets pile up and are never cleared here, so indexes count from the start of the test.
     */
    private List<Packet> received(int player) {
        return ((CraftPlayer) this.arena.getDisplayedPlayers().get(player)).getHandle().playerConnection.packets;
    }

    private List<Entity> stands() {
        return this.world.getHandle().entities;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Entity stand : this.stands()) {
            // Relies on every entity in the world carrying a custom name.
            names.add(stand.customName.text);
        }
        return names;
    }

    /**
     * Heights are compared in world order, so a stand added later is expected later in the list;
     * 1e-9 absorbs floating error in sums like 64 + 0.23.
     */
    private void assertHeights(double... heights) {
        assertEquals(heights.length, this.stands().size());
        for (int i = 0; i < heights.length; i++) {
            assertEquals(heights[i], this.stands().get(i).locY, 1e-9);
        }
    }

    @Test
    public void buildsLines() {
        Hologram hologram = new Hologram(this.location(), "a");
        hologram.addLine("b");
        hologram.addCleanLine("c");
        assertEquals(Arrays.asList("a", "b", "c"), hologram.getLines());
    }

    @Test
    public void showSendsEachPlayerASpawnAndItsNamePerLine() {
        new Hologram(this.location(), "&aone", "two", "three").show(this.arena);
        String[] names = {"\u00A7aone", "two", "three"};
        // Heights step down by 0.23 from the top line; with three lines the top is 64.23, so the
        // middle line sits at the location's y of 64.
        double[] heights = {64.23, 64, 63.77};
        for (int player = 0; player < 2; player++) {
            List<Packet> packets = this.received(player);
            // Six packets per player: a spawn and then a metadata packet for each of the three
            // lines, in line order.
            assertEquals(6, packets.size());
            for (int line = 0; line < 3; line++) {
                PacketPlayOutSpawnEntityLiving spawn = (PacketPlayOutSpawnEntityLiving) packets.get(2 * line);
                PacketPlayOutEntityMetadata meta = (PacketPlayOutEntityMetadata) packets.get(2 * line + 1);
                assertEquals(heights[line], spawn.y, 1e-9);
                // The metadata must refer to the entity id of the spawn just before it.
                assertEquals(spawn.id, meta.id);
                // &a is expected to come out as the section sign followed by a.
                assertEquals(names[line], meta.name);
            }
        }
        // show sends packets only; no stand enters the world.
        assertTrue(this.stands().isEmpty());
    }

    @Test
    public void destroyFromRemovesTheShownStandsFromThatPlayer() {
        Hologram hologram = new Hologram(this.location(), "one", "two");
        hologram.show(this.arena.getDisplayedPlayers().get(0));
        // The spawns sit at indexes 0 and 2, with their metadata packets at 1 and 3.
        int first = ((PacketPlayOutSpawnEntityLiving) this.received(0).get(0)).id;
        int second = ((PacketPlayOutSpawnEntityLiving) this.received(0).get(2)).id;
        hologram.destroyFrom(this.arena.getDisplayedPlayers().get(0));
        // One destroy packet per stand is expected, in line order, after the four show packets;
        // the second player was never shown the hologram and gets nothing.
        assertArrayEquals(new int[] {first}, ((PacketPlayOutEntityDestroy) this.received(0).get(4)).ids);
        assertArrayEquals(new int[] {second}, ((PacketPlayOutEntityDestroy) this.received(0).get(5)).ids);
        assertTrue(this.received(1).isEmpty());
    }

    @Test
    public void spawnAddsAnInvisibleNamedStandPerLine() {
        new Hologram(this.location(), "&aone", "two").spawn();
        assertEquals(Arrays.asList("\u00A7aone", "two"), this.names());
        assertHeights(64.23, 64);
        EntityArmorStand stand = (EntityArmorStand) this.stands().get(0);
        assertTrue(stand.invisible && stand.marker && stand.small && stand.noGravity && stand.customNameVisible);
        // spawn alone sends no packets to the arena's players.
        assertTrue(this.received(0).isEmpty());
    }

    @Test
    public void updateSpawnsAStandForAnAddedLine() {
        Hologram hologram = new Hologram(this.location(), "one", "two");
        hologram.spawn();
        hologram.addLine("three");
        assertEquals(Arrays.asList("one", "two", "three"), this.names());
        // The two existing stands stay at 64.23 and 64, and the added third line goes one 0.23
        // step lower.
        assertEquals(63.77, this.stands().get(2).locY, 1e-9);
    }

    @Test
    public void changeTextsRenamesTheStandOfThatLineOnly() {
        Hologram hologram = new Hologram(this.location(), "one", "two");
        hologram.spawn();
        hologram.changeTexts("renamed", 2);
        // Line numbers start at 1, so 3 is past the last of two lines and is expected to change
        // nothing rather than throw.
        hologram.changeTexts("out of range", 3);
        assertEquals(Arrays.asList("one", "renamed"), this.names());
    }

    @Test
    public void destroyFromAllRemovesTheStandsFromPlayersAndWorld() {
        Hologram hologram = new Hologram(this.location(), "one");
        hologram.show(this.arena);
        hologram.spawn();
        hologram.destroyFromAll(this.arena);
        assertTrue(this.stands().isEmpty());
        // Player 2 got the spawn at index 0 and its metadata at 1 from show, so the destroy is at
        // 2; spawn added no packets.
        int id = ((PacketPlayOutSpawnEntityLiving) this.received(1).get(0)).id;
        assertArrayEquals(new int[] {id}, ((PacketPlayOutEntityDestroy) this.received(1).get(2)).ids);
    }

    @Test
    public void mendedSlipsStayMended() {
        // Lines set from an array can grow.
        Hologram hologram = new Hologram(this.location());
        hologram.setLines("a", "b");
        hologram.addLine("c");
        // setCleanLines replaces every line, so only x and then the added y remain.
        hologram.setCleanLines("x");
        hologram.addCleanLine("y");
        assertEquals(Arrays.asList("x", "y"), hologram.getLines());

        // Shrunk and grown again, every line stands in the world, reconfigured on the next tick.
        hologram = new Hologram(this.location(), "1", "2", "3", "4", "5");
        hologram.spawn();
        // The queued change is applied only by the tick that follows.
        hologram.setLines("1", "2", "3");
        server.tick();
        assertEquals(Arrays.asList("1", "2", "3"), this.names());
        hologram.setLines("a", "b", "c", "d", "&ae");
        // Before the tick the world still shows the old first line.
        assertEquals("1", this.names().get(0));
        server.tick();
        assertEquals(Arrays.asList("a", "b", "c", "d", "\u00A7ae"), this.names());
        // Five lines start at 64 + 2 × 0.23 = 64.46, so both re-added stands get new heights as
        // well.
        assertHeights(64.46, 64.23, 64, 63.77, 63.54);

        // changeTexts finds a coloured line and a line changed by setLines.
        hologram.changeTexts("fifth", 5);
        hologram.changeTexts("first", 1);
        assertEquals(Arrays.asList("first", "b", "c", "d", "fifth"), this.names());

        // destroy is expected to clear the world without being given an arena.
        hologram.destroy();
        assertTrue(this.stands().isEmpty());
    }
}
