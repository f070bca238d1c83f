/*
 * Shows floating text lines as small, invisible marker armor stands, one per line, stacked
 * downward around the hologram's location. The NMS and CraftBukkit classes for the running server
 * version are reached through reflection. Two separate modes share the line list. spawn and update
 * place real stands in the world and track them in entities. show sends per-player spawn and
 * metadata packets for stands never added to the world, recording their ids so destroyFrom can
 * remove them. update only re-syncs stands made by an earlier spawn, and the clean setters change
 * lines without touching anything already shown.
 */
package TorbeDor;

import Utils.Reflection;

import Zombies.GameArena;
import Zombies.Main;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Lombok;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;

@SuppressWarnings({"all"})
public class Hologram {
    // Takes the minor version from the Bukkit version string: for 1.16.5-R0.1 the part before the
    // dash is 1.16.5, its dots become #, and the second piece gives 16. The branches below compare
    // against this number.
    private static int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".","#").split("#")[1]);
    private static Class<?> craftPlayer;
    private static Class<?> craftEntity;
    private static Class<?> craftWorld;
    private static Class<?> entityClass;
    private static Class<?> nmsWorld;
    private static Class<?> chunkClass;
    private static Class<?> armorStand;
    private static Class<?> entityLiving;
    private static Class<?> spawnPacket;
    private static Class<?> removePacket;
    private static Class<?> metaPacket;
    private static Class<?> dataWatcher;
    private static Class<?> packet;
    private static Method getHandle;
    private static Method getDataWatcher;

    private Location location;
    // Raw line texts, top line first; '&' colour codes are translated only when lines are spawned,
    // sent or updated.
    private List<String> lines = new ArrayList<>();
    // Entity ids of packet-only stands from every show call so far; destroyFrom sends a removal
    // for each of them.
    private List<Integer> ids = new ArrayList<>();
    // Stands added to the world by spawnHologram, in line order, so after update index i belongs
    // to lines.get(i).
    private List<Object> entities = new ArrayList<>();
    // Last name text applied to each world stand, which changeTexts uses to find the stands
    // currently showing a given line.
    private Map<Object,String> oldObjects = new HashMap<>();
    // Vertical gap in blocks between consecutive lines.
    private double offset = 0.23D;

    static {
        // Resolves the reflected classes and methods once, when the class loads; if a lookup fails
        // the trace is printed and that field and the ones after it stay null.
        try {
            craftPlayer = Reflection.getCraftClass("entity.CraftPlayer");
            craftEntity = Reflection.getCraftClass("entity.CraftEntity");
            craftWorld = Reflection.getCraftClass("CraftWorld");
            chunkClass = Reflection.getNMSClass("Chunk");
            entityClass = Reflection.getNMSClass("Entity");
            nmsWorld = Reflection.getNMSClass("World");
            armorStand = Reflection.getNMSClass("EntityArmorStand");
            entityLiving = Reflection.getNMSClass("EntityLiving");
            spawnPacket = Reflection.getNMSClass("PacketPlayOutSpawnEntityLiving");
            removePacket = Reflection.getNMSClass("PacketPlayOutEntityDestroy");
            metaPacket = Reflection.getNMSClass("PacketPlayOutEntityMetadata");
            dataWatcher = Reflection.getNMSClass("DataWatcher");
            packet = Reflection.getNMSClass("Packet");
            getHandle = craftPlayer.getDeclaredMethod("getHandle");
            getDataWatcher = entityClass.getDeclaredMethod("getDataWatcher");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Hologram(Location location) {
        this.location = location;
    }

    // addLine calls update, which does nothing here because no stand has been spawned yet; the
    // lines appear only after spawn or show.
    public Hologram(Location location, String... lines) {
        this.location = location;
        this.addLine(lines);
    }

    // Appends without calling update, so spawned stands keep their old texts until update runs.
    public void addCleanLine(String... lines) {
        this.lines.addAll(Arrays.asList(lines));
    }

    public void addLine(String... lines) {
        this.lines.addAll(Arrays.asList(lines));
        this.update();
    }

    public List<String> getLines() {
        return this.lines;
    }

    // Keeps the caller's list itself, so later changes to that list alter this hologram's lines.
    public void setLines(List<String> lines) {
        this.lines = lines;
        this.update();
    }

    public void setCleanLines(String... lines) {
        this.lines = new ArrayList<>(Arrays.asList(lines));
    }

    public void setCleanLines(List<String> lines) {
        this.lines = lines;
    }

    public void setLines(String... lines) {
        this.lines = new ArrayList<>(Arrays.asList(lines));
        this.update();
    }

    public Location getLocation() {
        return this.location;
    }

    public void setLocation(Location loc) {
        this.location = loc;
        this.update();
    }

    public void teleport(Location location) {
        this.setLocation(location);
    }

    public void show(GameArena arena) {
        List<Player> players = new ArrayList<>();
        // Copies the arena's displayed players into a list for the list-based overload.
        for (Player player : arena.getDisplayedPlayers()) {
            players.add(player);
        }
        this.show(players);
    }

    public void show(List<Player> players) {
        // Centres the stack on the location with integer division: 3 lines start 1 * 0.23 above it
        // (at +0.23, 0, -0.23), while 4 lines start 2 * 0.23 = 0.46 above it.
        Location l = this.location.clone().add(0,lines.size()/2 * offset,0);
        for (String line : this.lines) {
            Object[] packets = this.getCreatePacket(l, ChatColor.translateAlternateColorCodes('&',line));
            // Each call builds fresh stands, so ids grows with every show.
            ids.add((int) packets[2]);
            for (Player player : players) {
                // The spawn packet goes before the metadata packet so the client already has the
                // entity that the metadata refers to.
                this.sendPacket(player,packets[1]);
                this.sendPacket(player,packets[0]);
            }
            l.subtract(0,this.offset,0);
        }
    }

    public void show(Player player) {
        this.show(Arrays.asList(player));
    }

    // Sends one removal packet per recorded id; ids is not cleared, so the same ids are sent again
    // on later calls.
    public void destroyFrom(Player player) {
        for (int id : this.ids) {
            Object remove = this.getRemovePacket(id);
            this.sendPacket(player,remove);
        }
    }

    // Each removal packet is built once per id and shared by all players, and a null packet is
    // skipped.
    public void destroyFrom(List<Player> players) {
        for (int id : this.ids) {
            Object remove = this.getRemovePacket(id);
            for (Player player : players) {
                if (remove != null) {
                    this.sendPacket(player, remove);
                }
            }
        }
    }

    // Removes the packet copies from the arena's viewers first, then removes the world stands made
    // by spawn.
    public void destroyFromAll(GameArena arena) {
        List<Player> players = new ArrayList<>();
        for (Player player : arena.getDisplayedPlayers()) {
            players.add(player);
        }
        this.destroyFrom(players);
        this.destroy();
    }

    public void spawn() {
        // Starts one offset above the top line because each iteration subtracts before spawning.
        // subtract changes l and returns it, so the first line sits at the same height that show
        // and update use.
        Location l = this.location.clone().add(0,lines.size()/2 * offset,0);
        l.add(0,offset,0);
        for (String line : this.lines) {
            this.spawnHologram(ChatColor.translateAlternateColorCodes('&',line), l.subtract(0,offset,0));
        }
    }

    private void spawnHologram(String text, Location l) {
        try {

            Object craftworld = craftWorld.cast(l.getWorld());
            Object entity;
            // From version 14 on, the stand constructor takes its coordinates; older constructors
            // take only the world, and the stand gets its position in configureHologram.
            if (versionId > 13) {
                entity = armorStand.getConstructor(nmsWorld,Double.TYPE,Double.TYPE,Double.TYPE).newInstance(craftWorld.getMethod("getHandle").invoke(craftworld),l.getX(),l.getY(),l.getZ());
            } else {
                entity = armorStand.getConstructor(nmsWorld).newInstance(craftWorld.getMethod("getHandle").invoke(craftworld));
            }
            this.configureHologram(entity,text,l);

            // Adds the stand to the world with a CUSTOM spawn reason, then records it and its text
            // for update and changeTexts.
            craftWorld.getMethod("addEntity",entityClass, CreatureSpawnEvent.SpawnReason.class).invoke(craftworld, entity, CreatureSpawnEvent.SpawnReason.CUSTOM);
            this.entities.add(entity);
            this.oldObjects.put(entity,text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Removes every spawned stand from the world and forgets them; packet copies, ids and
    // oldObjects are left as they are.
    public void destroy() {
        for (Object entity : this.entities) {
                this.removeEntity(entity);
        }
        this.entities.clear();
    }

    private void removeEntity(Object... entities) {
        try {

            // Uses the hologram's current world, not each stand's own, to reach the NMS world on
            // older versions.
            Object craftWorld = Hologram.craftWorld.cast(this.location.getWorld());

            for (Object entity : entities) {
                // Newer versions remove through the Bukkit entity; older ones call removeEntity on
                // the NMS world.
                if (versionId > 13) {
                    Entity bukkit = (Entity) entityClass.getDeclaredMethod("getBukkitEntity").invoke(entity);
                    bukkit.remove();
                } else {
                    nmsWorld.getMethod("removeEntity",entityClass).invoke(Hologram.craftWorld.getMethod("getHandle").invoke(craftWorld), entity);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Builds a stand that is never added to the world and returns {metadata packet, spawn packet,
    // entity id}; on any failure it prints the trace and returns null.
    @SuppressWarnings({"unchecked"})
    private Object[] getCreatePacket(Location l, String text) {
        try {
            Object craftworld = craftWorld.cast(l.getWorld());
            Object entity;
            if (versionId > 13) {
                entity = armorStand.getConstructor(nmsWorld,Double.TYPE,Double.TYPE,Double.TYPE).newInstance(craftWorld.getMethod("getHandle").invoke(craftworld),l.getX(),l.getY(),l.getZ());
            } else {
                entity = armorStand.getConstructor(nmsWorld).newInstance(craftWorld.getMethod("getHandle").invoke(craftworld));
            }
            int entityID = (int) entity.getClass().getMethod("getId").invoke(entity);
            this.configureHologram(entity,text,l);

            // The metadata packet is built after configureHologram, so it carries the name and
            // flags just set.
            Object meta = metaPacket.getConstructor(Integer.TYPE,dataWatcher,Boolean.TYPE).newInstance(entityID,getDataWatcher.invoke(entity),true);
            Object spawn = spawnPacket.getConstructor(entityLiving).newInstance(entity);
            return new Object[]{meta,spawn,entityID};
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private Object getRemovePacket(int id) {
        try {
            // The int[] is wrapped in an Object[] so that newInstance passes it as the single
            // constructor argument instead of spreading it as varargs.
            return removePacket.getConstructor(int[].class).newInstance(new Object[] {new int[] {id}});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    // Brings spawned stands in line with lines: it removes stands beyond the last line,
    // reconfigures existing ones in place and spawns new ones for extra lines. With no spawned
    // stands it does nothing, so packet-only holograms are not refreshed.
    public void update() {
        try {
            if (!this.entities.isEmpty()) {
                for (int i = 0; i < this.entities.size(); i++) {
                    Object entity = this.entities.get(i);
                    if (i > this.lines.size()-1) {
                        this.removeEntity(entity);
                        // i-- keeps the index on the element that shifted into this slot, so each
                        // surplus stand is removed; for example, 5 stands and 3 lines remove the
                        // stands at indices 3 and 4.
                        this.entities.remove(i--);
                    }
                }
                Location l = this.location.clone().add(0,lines.size()/2 * offset,0);
                for (int i = 0; i < this.lines.size(); i++) {
                    String line = ChatColor.translateAlternateColorCodes('&',this.lines.get(i));
                    if (i >= this.entities.size()) {
                        // spawnHologram appends to entities, so the new stand lands at index i and
                        // the next check compares against the grown list.
                        this.spawnHologram(line,l);
                    } else {
                        // Reconfigured on the server's next tick, with a copy of l, which moves on.
                        new ConfigureTask(this,this.entities.get(i),line,l.clone()).runTask(Main.getInstance());
                        // The new text is recorded now, although the name itself changes only when
                        // the scheduled task runs.
                        this.oldObjects.put(this.entities.get(i),line);
                    }
                    l.subtract(0,this.offset,0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Turns an NMS stand into a name-only label at the given position, choosing the API by
    // version. From 13 the name goes through the JSON chat serializer, versions 9 to 12 set a
    // String name reflectively, and 8 or lower use the Bukkit ArmorStand interface and tag the
    // entity with metadata. Failures are rethrown unchecked through sneakyThrow, so callers catch
    // them.
    private void configureHologram(Object entityArmorStand, String text, Location location) {
        try {
            Method locationMethod = entityArmorStand.getClass().getMethod("setLocation",Double.TYPE, Double.TYPE, Double.TYPE, Float.TYPE, Float.TYPE);
            if (versionId >= 13) {
                Class chatSerializer = Reflection.getNMSClass("IChatBaseComponent$ChatSerializer");
                Method fromJson = chatSerializer.getMethod("a", String.class);
                Method customName = entityArmorStand.getClass().getMethod("setCustomName",Reflection.getNMSClass("IChatBaseComponent"));
                Method customNameVisible = entityArmorStand.getClass().getMethod("setCustomNameVisible", Boolean.TYPE);
                Method gravity;
                if (versionId == 9) {
                    gravity = entityArmorStand.getClass().getMethod("setGravity", Boolean.TYPE);
                } else {
                    gravity = entityArmorStand.getClass().getMethod("setNoGravity", Boolean.TYPE);
                }
                Method invisible = entityArmorStand.getClass().getMethod("setInvisible", Boolean.TYPE);
                Method marker = entityArmorStand.getClass().getMethod("setMarker", Boolean.TYPE);
                Method small = entityArmorStand.getClass().getMethod("setSmall",Boolean.TYPE);

                // Backslashes are escaped before quotes so the escape characters added for quotes
                // are not doubled; a text like a"b is embedded as a\"b inside the JSON text field.
                String escaped = text.replace("\\", "\\\\").replace("\"", "\\\"");
                customName.invoke(entityArmorStand,fromJson.invoke(null,"{\"text\": \"" + escaped + "\"}"));
                customNameVisible.invoke(entityArmorStand,true);
                small.invoke(entityArmorStand,true);
                marker.invoke(entityArmorStand,true);
                gravity.invoke(entityArmorStand,true);
                invisible.invoke(entityArmorStand,true);
                locationMethod.invoke(entityArmorStand,
                        location.getX(), location.getY(), location.getZ(), 0f, 0f);
            } else {
                if (versionId > 8) {
                    Method customName = entityArmorStand.getClass().getMethod("setCustomName", String.class);
                    Method customNameVisible = entityArmorStand.getClass().getMethod("setCustomNameVisible", Boolean.TYPE);
                    Method gravity;
                    if (versionId == 9) {
                        gravity = entityArmorStand.getClass().getMethod("setGravity", Boolean.TYPE);
                    } else {
                        gravity = entityArmorStand.getClass().getMethod("setNoGravity", Boolean.TYPE);
                    }
                    Method invisible = entityArmorStand.getClass().getMethod("setInvisible", Boolean.TYPE);
                    Method marker = entityArmorStand.getClass().getMethod("setMarker", Boolean.TYPE);
                    Method small = entityArmorStand.getClass().getMethod("setSmall",Boolean.TYPE);
                    customName.invoke(entityArmorStand,text);
                    customNameVisible.invoke(entityArmorStand, true);
                    small.invoke(entityArmorStand,true);
                    marker.invoke(entityArmorStand, true);
                    gravity.invoke(entityArmorStand, true);
                    invisible.invoke(entityArmorStand, true);
                } else {
                    Entity e = (Entity) entityClass.getDeclaredMethod("getBukkitEntity").invoke(entityArmorStand);
                    e.setMetadata("Unknown",new FixedMetadataValue(Main.getInstance(), "Unknown"));
                    if (e instanceof ArmorStand) {
                        ArmorStand as = (ArmorStand) e;
                        as.setVisible(false);
                        as.setMarker(true);
                        as.setSmall(true);
                        as.setGravity(false);
                        as.setCustomNameVisible(true);
                        as.setCustomName(text);
                    }
                }
                // Position is set after the flags in the older branches, since stands built before
                // version 14 got no coordinates from their constructor.
                locationMethod.invoke(entityArmorStand,
                        location.getX(), location.getY(), location.getZ(), 0f, 0f);
            }
        } catch (Throwable ex) {
            throw Lombok.sneakyThrow(ex);
        }
    }

    // position is 1-based: changeTexts("Hi", 1) compares against lines.get(0). Every stand whose
    // last recorded text equals that line after colour translation gets the new name. The name is
    // stored untranslated, and lines itself is not changed.
    public void changeTexts(String text, int position) {
        position--;

        for (Map.Entry<Object, String> entry: this.oldObjects.entrySet()) {
            Object entity = entry.getKey();
            String oldText = entry.getValue();
            if (this.getLines().size() > position) {
                if (ChatColor.translateAlternateColorCodes('&',this.getLines().get(position)).equals(oldText)) {
                    try {
                        if (versionId >= 13) {
                            Class chatSerializer = Reflection.getNMSClass("IChatBaseComponent$ChatSerializer");
                            Method fromJson = chatSerializer.getMethod("a", String.class);
                            Method customName = entity.getClass().getMethod("setCustomName",Reflection.getNMSClass("IChatBaseComponent"));
                            String escaped = text.replace("\\", "\\\\").replace("\"", "\\\"");
                            customName.invoke(entity,fromJson.invoke(null,"{\"text\": \"" + escaped + "\"}"));
                            // Replacing the value of an existing key inside the entry loop does
                            // not change the map's structure.
                            this.oldObjects.put(entity,text);
                        } else {
                            Method customName = entity.getClass().getMethod("setCustomName", String.class);
                            customName.invoke(entity, text);
                            this.oldObjects.put(entity,text);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    // Reaches the player's NMS connection through getHandle and its playerConnection field, then
    // calls sendPacket(Packet); null packets from failed builders are skipped.
    private void sendPacket(Player player,Object packet) {
        try {
            if (packet == null) return;
            Object handle = getHandle.invoke(player);
            Object playerConnection = Reflection.getValue(handle,"playerConnection");
            Method sendPacket = Reflection.getMethod(playerConnection, "sendPacket", Hologram.packet);
            sendPacket.invoke(playerConnection, packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Runs configureHologram for an existing stand on the server's next tick; exceptions are
    // printed rather than passed to the scheduler.
    private static class ConfigureTask extends BukkitRunnable {
        final Object armorStand;
        final String text;
        final Location location;
        final Hologram hologram;

        ConfigureTask(Hologram hologram, Object armorStand, String text, Location newLocation) {
            this.hologram = hologram;
            this.armorStand = armorStand;
            this.text = text;
            this.location = newLocation;
        }

        public void run() {
            try {
                this.hologram.configureHologram(this.armorStand, this.text, this.location);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
