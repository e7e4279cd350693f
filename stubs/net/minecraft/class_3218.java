/* Stand-in for Minecraft's ServerWorld (class_3218): scheduled block ticks, players, structures the host
 * places and finds by tag, and the per-tick work of the server. */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private record ScheduledTick(class_2338 pos, class_2248 block, long due) {}

    private final MinecraftServer server;
    private final List<ScheduledTick> ticks = new ArrayList<>();
    private final List<class_3449> structures = new ArrayList<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.server = server;
    }

    public MinecraftServer method_8503() { return server; }

    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_3222 p) players.add(p);
        return players;
    }

    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        class_2338 at = pos.method_10062();
        for (ScheduledTick t : ticks) if (t.pos.equals(at) && t.block == block) return;
        ticks.add(new ScheduledTick(at, block, time + delay));
    }

    public class_1297 method_14190(java.util.UUID uuid) {
        for (class_1297 e : entities) if (e.method_5667().equals(uuid)) return e;
        return null;
    }

    public LocalDifficulty method_8404(class_2338 pos) { return new LocalDifficulty(time); }

    /** Host side: a structure placed with the given bounds; its kind joins the world's structure registry. */
    public class_3449 placeStructure(class_3195 structure, class_3341 box) {
        class_2378<class_3195> registry = method_30349().method_30530(class_7924.field_41246);
        if (registry.method_10223(structure.id) == null) class_2378.method_10230(registry, structure.id, structure);
        class_3449 start = new class_3449(structure, box);
        structures.add(start);
        loadedChunks.add(chunkKey(box.method_22874().method_10263() >> 4, box.method_22874().method_10260() >> 4));
        return start;
    }

    /** The chunk corner, at y 0, of the nearest placed structure in the tag within radius chunks of pos, or null. */
    public class_2338 method_8487(class_6862<class_3195> tag, class_2338 pos, int radius, boolean skipReferenced) {
        Set<class_2960> members = tag.members();
        class_2338 best = null;
        for (class_3449 start : structures) {
            if (!members.contains(start.method_16656().id)) continue;
            class_2338 centre = start.method_14969().method_22874();
            class_2338 c = new class_2338(centre.method_10263() >> 4 << 4, 0, centre.method_10260() >> 4 << 4);
            int dcx = Math.abs((c.method_10263() >> 4) - (pos.method_10263() >> 4));
            int dcz = Math.abs((c.method_10260() >> 4) - (pos.method_10260() >> 4));
            if (Math.max(dcx, dcz) > radius) continue;
            if (best == null || flat(c, pos) < flat(best, pos)) best = c;
        }
        return best;
    }

    private static double flat(class_2338 a, class_2338 b) {
        double dx = a.method_10263() - b.method_10263(), dz = a.method_10260() - b.method_10260();
        return dx * dx + dz * dz;
    }

    /** The chunk at those chunk coordinates, or null when nothing was ever placed there. */
    public class_2791 method_8402(int cx, int cz, class_2806 status, boolean create) {
        if (!create && !loadedChunks.contains(chunkKey(cx, cz))) return null;
        Map<class_3195, class_3449> starts = new HashMap<>();
        for (class_3449 start : structures) {
            class_2338 c = start.method_14969().method_22874();
            if (c.method_10263() >> 4 == cx && c.method_10260() >> 4 == cz) starts.put(start.method_16656(), start);
        }
        return new class_2791(starts);
    }

    /** One server tick of this world: time, due block ticks, then entity collisions with blocks. */
    public void tick() {
        time++;
        List<ScheduledTick> due = new ArrayList<>();
        ticks.removeIf(t -> t.due <= time && due.add(t));
        for (ScheduledTick t : due) {
            class_2680 state = method_8320(t.pos);
            if (state.method_26204() == t.block) t.block.method_9588(state, this, t.pos, method_8409());
        }
        for (class_1297 entity : entities()) {
            for (class_2338 pos : blocksIn(entity.method_5829())) {
                // An entity carried off by an earlier collision no longer touches the rest
                if (entity.world != this || !entity.method_5829().method_994(new class_238(pos))) continue;
                class_2680 state = method_8320(pos);
                state.method_26204().method_9548(state, this, pos, entity);
            }
        }
    }
}
