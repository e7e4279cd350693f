package net.evnoza.item;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.evnoza.EvnoZaMod;
import net.evnoza.block.EvnoZaBlocks;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_7260;
import net.minecraft.server.MinecraftServer;

/**
 * Tracks sculk-ignited blue fires and keeps the Warden near them for
 * as long as the fire burns.
 *
 * Once per second each tracked fire is checked; nearby Wardens are sent
 * toward it, and their anger at the player who lit it rises unless that
 * player is sneaking.
 *
 * Terminations:
 *   * Fire extinguished (no blue fire left in the area around the origin)
 *   * Server stopping (every tracked fire is dropped)
 *
 * Warden movement behaviour:
 *   Each Warden's pathfinder is set toward the fire (speed 1.2). See
 *   {@link #distractNearbyWardens(class_3218, class_2338, class_1657, Set)}.
 */
public class SculkFireDistraction {

    /* A tracked fire: its world, position and the player who lit it. */
    private record Entry(class_3218 world, class_2338 origin, UUID playerId) {}

    private static final List<Entry> ACTIVE = new ArrayList<>();

    private static final int CHECK_INTERVAL_TICKS = 20;    // ~1 sec
    private static final int CHECK_RADIUS = 8;             // check fire blocks around origin
    private static final double ALERT_RANGE = 200.0;
    private static final int ANGER_PER_CHECK = 3;

    /* Wardens distracted at the previous check. Tracked per-UUID so the
     * roar plays only when a Warden newly becomes distracted. */
    private static final Set<UUID> DISTRACTED_WARDENS = new HashSet<>();

    private static int tickCounter = 0;

    public static void track(class_3218 world, class_2338 origin, class_1657 user) {
        ACTIVE.add(new Entry(world, origin, user.method_5667()));
        EvnoZaMod.LOGGER.debug("Tracking sculk fire distraction at {}", origin);
    }

    /**
     * Called every server tick. Every 20 ticks (≈1 Hz):
     *   1. Verify the fire is still there — if not, remove the entry.
     *   2. Send nearby Wardens toward each remaining fire.
     */
    public static void tick(MinecraftServer server) {
        if (ACTIVE.isEmpty()) return;
        if (++tickCounter % CHECK_INTERVAL_TICKS != 0) return;

        Set<UUID> stillDistracted = new HashSet<>();
        ACTIVE.removeIf(entry -> {
            if (!sanitizeAndCheckBurning(entry.world(), entry.origin())) {
                EvnoZaMod.LOGGER.debug("Sculk fire at {} extinguished — distraction ended", entry.origin());
                return true;
            }
            class_1657 player = server.method_3760().method_14602(entry.playerId());
            distractNearbyWardens(entry.world(), entry.origin(), player, stillDistracted);
            return false;
        });
        // Prevent unbounded growth; only consider wardens still in one or
        // another active distraction.
        DISTRACTED_WARDENS.clear();
        DISTRACTED_WARDENS.addAll(stillDistracted);
    }

    /**
     * Replaces ordinary fire and soul fire near the fire position with blue
     * fire, and returns true if any fire block remains in the burn area.
     */
    private static boolean sanitizeAndCheckBurning(class_3218 world, class_2338 origin) {
        class_2338.class_2339 m = new class_2338.class_2339();
        boolean stillBurning = false;
        for (int dx = -CHECK_RADIUS; dx <= CHECK_RADIUS; dx++) {
            for (int dy = -CHECK_RADIUS; dy <= CHECK_RADIUS; dy++) {
                for (int dz = -CHECK_RADIUS; dz <= CHECK_RADIUS; dz++) {
                    m.method_10103(origin.method_10263() + dx, origin.method_10264() + dy, origin.method_10260() + dz);
                    class_2248 block = world.method_8320(m).method_26204();

                    // Other fire in the area is turned into blue fire.
                    if (block == class_2246.field_10036 || block == class_2246.field_22089) {
                        world.method_8501(m, EvnoZaBlocks.BLUE_FIRE.method_9564());
                        stillBurning = true;
                    } else if (block == EvnoZaBlocks.BLUE_FIRE) {
                        stillBurning = true;
                    }
                }
            }
        }
        return stillBurning;
    }

    /**
     * Steers every nearby Warden toward the fire. If the player who lit it
     * is online and not sneaking, the Warden's anger at that player rises
     * too.
     *
     * Sneaking near the fire does NOT cancel distraction — the Warden
     * still walks to the fire, it just isn't angered at the player.
     */
    private static void distractNearbyWardens(class_3218 world, class_2338 firePos,
                                              class_1657 player, Set<UUID> stillDistracted) {
        boolean playerSneaking = player != null && player.method_5715();

        // Search box around the fire.
        class_238 searchBox = new class_238(firePos).method_1014(ALERT_RANGE);
        List<class_7260> nearby = world.method_8390(class_7260.class, searchBox, w -> true);

        for (class_7260 warden : nearby) {
            // Only wardens within 200 blocks affect our state.
            double distSq = warden.method_5649(firePos.method_10263(), firePos.method_10264(), firePos.method_10260());
            if (distSq > ALERT_RANGE * ALERT_RANGE) continue;

            UUID wardenId = warden.method_5667();

            // Play the summon roar once per Warden entering distraction.
            if (stillDistracted.add(wardenId) && !DISTRACTED_WARDENS.contains(wardenId)) {
                WardenRoar.play(world, warden.method_24515());
            }

            // Always keep the Warden moving toward the fire.
            warden.method_5942().method_6337(
                firePos.method_10263() + 0.5, firePos.method_10264(), firePos.method_10260() + 0.5, 1.2);

            // If the player is online and not sneaking, raise the Warden's
            // anger at them.
            if (!playerSneaking && player != null) {
                warden.method_42212(player, ANGER_PER_CHECK, false);
            }
            // When the player IS sneaking, we do NOT anger the Warden at them —
            // the Warden only moves toward the fire.
        }
    }

    public static void register() {
        // Fires belong to the stopping server's worlds; drop them with it.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> ACTIVE.clear());
        EvnoZaMod.LOGGER.info("Sculk fire distraction tracker ready.");
    }
}
