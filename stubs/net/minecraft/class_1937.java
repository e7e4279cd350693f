/* Stand-in for Minecraft's World (class_1937): block storage, time, random, entities, and the sounds,
 * game events and particles asked for, kept so a run can read them. */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 = dimension("overworld");
    public static final class_5321<class_1937> field_25180 = dimension("the_nether");
    public static final class_5321<class_1937> field_25181 = dimension("the_end");

    /** A sound played at a position. */
    public record Sound(class_3414 sound, class_3419 category, double x, double y, double z, float volume, float pitch) {}

    /** A game event emitted at a position, by an entity or by none. */
    public record GameEventAt(class_1297 emitter, class_5712 event, class_2338 pos) {}

    public final List<Sound> sounds = new ArrayList<>();
    public final List<GameEventAt> gameEvents = new ArrayList<>();
    final Map<Long, class_2680> blocks = new HashMap<>();
    final Set<Long> loadedChunks = new HashSet<>();
    final List<class_1297> entities = new ArrayList<>();
    private final class_5321<class_1937> key;
    private final boolean client;
    private final class_5819 random;
    private final class_5455 registries = new class_5455();
    long time;

    protected class_1937(class_5321<class_1937> key, boolean client) {
        this.key = key;
        this.client = client;
        // Seeded from the dimension id, so every run of a dimension rolls the same numbers;
        // Minecraft's world random is not seeded from the dimension.
        this.random = new class_5819(key.method_29177().hashCode());
    }

    private static class_5321<class_1937> dimension(String path) {
        return class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", path));
    }

    public class_5321<class_1937> method_27983() { return key; }

    public boolean method_8608() { return client; }

    public long method_8510() { return time; }

    public class_5455 method_30349() { return registries; }

    public class_5819 method_8409() { return random; }

    /**
     * The bottom is fixed at -64 and the top at 320 in every dimension, unlike Minecraft, which
     * takes the height from the dimension type, so its Nether runs from 0 to 256.
     */
    public int method_31607() { return -64; }

    public int method_31600() { return 320; }

    public boolean method_24794(class_2338 pos) {
        return pos.method_10264() >= method_31607() && pos.method_10264() < method_31600();
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos.method_10063());
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    /** Stores the state; a different block than before gets its onBlockAdded call. */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // flags is ignored, so no neighbour is ever updated, unlike Minecraft, where flag 1
        // notifies neighbours of the change.
        if (!method_24794(pos)) return false;
        class_2338 at = pos.method_10062();
        class_2680 old = method_8320(at);
        if (state.method_26215()) blocks.remove(at.method_10063());
        else blocks.put(at.method_10063(), state);
        loadedChunks.add(chunkKey(at.method_10263() >> 4, at.method_10260() >> 4));
        if (old.method_26204() != state.method_26204()) {
            state.method_26204().method_9615(state, this, at, old, false);
        }
        return true;
    }

    /**
     * Puts x in the high 32 bits and z in the low, while Minecraft's ChunkPos packs z high and x
     * low, so these keys don't match the game's chunk longs.
     */
    static long chunkKey(int cx, int cz) { return ((long) cx << 32) | (cz & 0xFFFFFFFFL); }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new Sound(sound, category, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, volume, pitch));
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        sounds.add(new Sound(sound, category, x, y, z, volume, pitch));
    }

    public void method_33596(class_1297 emitter, class_5712 event, class_2338 pos) {
        gameEvents.add(new GameEventAt(emitter, event, pos.method_10062()));
    }

    /** Only a client world shows particles. */
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {}

    public DamageSources method_48963() { return new DamageSources(); }

    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        entities.add(entity);
        return true;
    }

    public List<class_1297> entities() { return List.copyOf(entities); }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities)
            if (type.isInstance(e) && e.method_5829().method_994(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }

    public <T extends class_1297> List<T> method_18023(class_1299<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (e.type != type || !e.method_5829().method_994(box)) continue;
            @SuppressWarnings("unchecked") T t = (T) e;
            if (filter.test(t)) found.add(t);
        }
        return found;
    }

    /** True when no block with a collision shape lies inside the box. */
    public boolean method_8587(class_1297 entity, class_238 box) {
        // Checks blocks alone, and only by each whole cell's collision, where Minecraft's version
        // also counts colliding entities and the world border.
        for (class_2338 pos : blocksIn(box))
            if (method_8320(pos).fullCollision(this, pos)) return false;
        return true;
    }

    static List<class_2338> blocksIn(class_238 box) {
        List<class_2338> list = new ArrayList<>();
        double e = 1.0E-7;
        for (int x = (int) Math.floor(box.field_1323 + e); x <= (int) Math.floor(box.field_1320 - e); x++)
            for (int y = (int) Math.floor(box.field_1322 + e); y <= (int) Math.floor(box.field_1325 - e); y++)
                for (int z = (int) Math.floor(box.field_1321 + e); z <= (int) Math.floor(box.field_1324 - e); z++)
                    list.add(new class_2338(x, y, z));
        return list;
    }
}
