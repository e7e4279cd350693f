/*
 * Keeps a list of guardian posts, each a block position plus a hash of its dimension's identifier,
 * and on a fixed tick interval makes sure every post still has a guardian Warden, spawning a new
 * one only when a player is close. addPost records a post with the UUID of its first guardian.
 * tick finds each post's world by comparing identifier hashes and passes it to
 * ensureGuardianPresent, which asks findSafeSpawn for a spot. All state is static and shared;
 * toNbt and fromNbt persist only the posts, not the guardian UUIDs, and clear resets both
 * collections.
 */
package net.evnoza.portal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.evnoza.EvnoZaMod;
import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_7260;
import net.minecraft.server.MinecraftServer;

public class PortalGuardianManager {

    /**
     * dimensionHash is the int hashCode of the dimension identifier widened to long, so tick and
     * toNbt compare and store that number rather than the identifier itself.
     */
    private record GuardianPost(class_2338 pos, long dimensionHash) {}

    private static final List<GuardianPost> POSTS = new ArrayList<>();
    /** The Warden last spawned for each post, still its guardian when it leaves the post. */
    private static final Map<class_2338, UUID> GUARDIANS = new HashMap<>();
    private static final double RESPAWN_RANGE = 64.0;
    private static final double GUARDIAN_RADIUS = 4.0;
    /**
     * Posts are checked on tick counts 100, 200, 300 and so on, not every tick.
     */
    private static final int CHECK_INTERVAL = 100;

    /**
     * One counter shared by all posts; only tick increments it.
     */
    private static int tickCount = 0;

    public static void addPost(class_3218 world, class_2338 pos, class_7260 guardian) {
        // Both collections get the method_10062 form of the position, the same key
        // ensureGuardianPresent later uses for lookup. Registering one position twice adds a
        // second POSTS entry, while GUARDIANS keeps only the latest UUID for it.
        long dimHash = world.method_27983().method_29177().hashCode();
        POSTS.add(new GuardianPost(pos.method_10062(), dimHash));
        GUARDIANS.put(pos.method_10062(), guardian.method_5667());
        EvnoZaMod.LOGGER.info("Portal guardian post registered at {} (total: {})", pos, POSTS.size());
    }

    public static void tick(MinecraftServer server) {
        // Pre-increment before the modulo, so the first check runs on the 100th call.
        if (++tickCount % CHECK_INTERVAL != 0) return;
        if (POSTS.isEmpty()) return;

        for (GuardianPost post : POSTS) {
            class_3218 world = null;
            // Uses the first server world whose identifier hashCode equals the stored hash; a post
            // with no matching world is skipped this round.
            for (class_3218 w : server.method_3738()) {
                if (w.method_27983().method_29177().hashCode() == post.dimensionHash()) {
                    world = w; break;
                }
            }
            if (world == null) continue;
            ensureGuardianPresent(world, post.pos());
        }
    }

    private static void ensureGuardianPresent(class_3218 world, class_2338 post) {
        class_243 centre = class_243.method_24953(post);

        // A guardian counts as present if the recorded UUID resolves here to a class_7260 not
        // flagged by method_29504. Failing that, any unflagged field_38095 entity inside the
        // post's block box, grown by 4 on each side, also counts, which covers posts with no
        // recorded UUID.
        UUID guardianId = GUARDIANS.get(post);
        boolean hasGuardian = (guardianId != null
                && world.method_14190(guardianId) instanceof class_7260 guardian && !guardian.method_29504())
                || world.method_18023(
                class_1299.field_38095,
                new class_238(post).method_1014(GUARDIAN_RADIUS),
                e -> true).stream().anyMatch(w -> !w.method_29504());

        if (hasGuardian) return;

        // method_5707 is compared with 64 squared, 4096: a player at 60 blocks (3600) allows a
        // respawn, one at 70 (4900) does not.
        boolean playerNearby = world.method_18456().stream()
                .anyMatch(p -> p.method_5707(centre) <= RESPAWN_RANGE * RESPAWN_RANGE);
        if (!playerNearby) return;

        class_2338 spawnPos = findSafeSpawn(world, post);
        if (spawnPos == null) {
            EvnoZaMod.LOGGER.debug("No safe spawn near guardian post {}", post);
            return;
        }

        // If method_5883 gives null nothing spawns, and the next interval retries.
        class_7260 warden = class_1299.field_38095.method_5883(world);
        if (warden == null) return;

        warden.method_5808(
                spawnPos.method_10263() + 0.5,
                spawnPos.method_10264(),
                spawnPos.method_10260() + 0.5,
                world.method_8409().method_43057() * 360f, 0f);

        warden.method_5943(world, world.method_8404(spawnPos),
                class_3730.field_16467, null);

        // When method_8587 rejects the Warden's box at that spot, it is dropped before being added
        // or recorded, and the post is retried later.
        if (!world.method_8587(warden, warden.method_5829())) return;
        world.method_8649(warden);
        // The new UUID is recorded so the next check finds this Warden directly by id.
        GUARDIANS.put(post, warden.method_5667());

        // The player list is non-empty here because playerNearby passed; the player nearest the
        // centre is handed to method_5980 and to method_42212 with 150 and true.
        world.method_18456().stream()
                .min(Comparator.comparingDouble(p -> p.method_5707(centre)))
                .ifPresent(p -> {
                    warden.method_5980(p);
                    warden.method_42212(p, 150, true);
                });

        EvnoZaMod.LOGGER.info("Respawned portal guardian Warden at {}", spawnPos);
    }

    private static class_2338 findSafeSpawn(class_3218 world, class_2338 hint) {
        Random rand = new Random();
        // Up to 20 columns: attempt 0 uses the hint column itself, later ones shift x and z by
        // nextInt(6) - 3, from -3 to 2.
        for (int attempt = 0; attempt < 20; attempt++) {
            int ox = attempt == 0 ? 0 : rand.nextInt(6) - 3;
            int oz = attempt == 0 ? 0 : rand.nextInt(6) - 3;
            class_2338 col = hint.method_10069(ox, 0, oz);

            // Scans 14 levels per column, from 3 above down to 10 below. The first block that is
            // neither method_26215 nor method_51176, with three method_26215 blocks above it,
            // wins, so the highest match is used; null only after all 20 columns fail.
            for (int dy = 3; dy >= -10; dy--) {
                class_2338 ground = col.method_10069(0, dy, 0);
                if (!world.method_8320(ground).method_26215()
                        && !world.method_8320(ground).method_51176()) {
                    class_2338 spawn = ground.method_10084();
                    if (world.method_8320(spawn).method_26215()
                            && world.method_8320(spawn.method_10084()).method_26215()
                            && world.method_8320(spawn.method_10086(2)).method_26215()) {
                        return spawn;
                    }
                }
            }
        }
        return null;
    }

    public static class_2499 toNbt() {
        class_2499 list = new class_2499();
        for (GuardianPost p : POSTS) {
            class_2487 c = new class_2487();
            // The position is packed into one long by method_10063 and read back with method_10092
            // in fromNbt.
            c.method_10544("pos", p.pos().method_10063());
            c.method_10544("dim", p.dimensionHash());
            list.add(c);
        }
        return list;
    }

    public static void fromNbt(class_2499 list) {
        // Replaces POSTS entirely but leaves GUARDIANS alone, so a loaded post has no UUID unless
        // one is already stored for that position, and the box search decides presence until a
        // respawn records one.
        POSTS.clear();
        for (int i = 0; i < list.size(); i++) {
            class_2487 c = list.method_10602(i);
            POSTS.add(new GuardianPost(
                    class_2338.method_10092(c.method_10537("pos")),
                    c.method_10537("dim")));
        }
        EvnoZaMod.LOGGER.info("Loaded {} portal guardian post(s).", POSTS.size());
    }

    /**
     * Empties both collections, so tick does nothing until posts are added or loaded again;
     * tickCount is kept.
     */
    public static void clear() { POSTS.clear(); GUARDIANS.clear(); }
}
