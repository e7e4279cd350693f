/*
 * Keeps a static list of Echo Gate portals, times how long each player stands in one, and then
 * moves the player to another live gate. registerPortal adds a gate keyed by its packed centre.
 * onPlayerInPortal is called every tick while a player is inside a gate and starts a per-UUID
 * timer; after 120 ticks performTeleport finds the source gate by frame containment. It then walks
 * the list in a ring for a destination, dropping gates whose centre block is gone, or it finds or
 * builds a gate near a distant Ancient City. Landing spots are searched in the destination doorway
 * first and then probed around the frame's spawn point, and game events are emitted to wake nearby
 * sculk. save and load write and read the list, together with the guardian posts, as one NBT file
 * in the world directory.
 */
package net.evnoza.portal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.evnoza.EvnoZaMod;
import net.evnoza.block.EchoGatePortalBlock;
import net.evnoza.sound.EvnoZaSounds;
import net.evnoza.worldgen.AncientCityLocator;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_5712;
import net.minecraft.class_7260;
import net.minecraft.class_7924;
import net.minecraft.class_8779;
import net.minecraft.server.MinecraftServer;

/**
 * All members are static, so the gate list and the player timers are shared by every world on the
 * server. load resets the gate list and key set but leaves the two timer maps untouched.
 */
public class EchoGatePortalManager {

    /** All registered portals, in registration order. */
    private static final List<PortalEntry> NETWORK      = new ArrayList<>();
    /** Fast lookup of registered portal centres (packed positions). */
    private static final Set<Long>         POSITION_SET = new HashSet<>();
    /**
     * Holds the source world's tick at which each player first touched a portal. Having a key here
     * is what marks a player as counting down.
     */
    private static final Map<UUID, Long>    ENTRY_TICKS  = new HashMap<>();
    /**
     * Holds the portal position seen at first contact, so the ambient and heartbeat sounds stay at
     * that spot for the whole wait.
     */
    private static final Map<UUID, class_2338> ENTRY_POS = new HashMap<>();
    /**
     * Returns true from the first onPlayerInPortal call until the timer fires or
     * onPlayerLeftPortal runs.
     */
    public static boolean isPlayerPendingTeleport(UUID uuid) {
        return ENTRY_TICKS.containsKey(uuid);
    }
    /** Ticks a player must stay in a portal before being teleported (6 s). */
    private static final int PORTAL_DELAY_TICKS = 120;
    /** Minimum distance a destination portal must be from the source */
    private static final int MIN_DEST_DIST = 1_000;

    // ── Registration ──────────────────────────────────────────────────────────

    public static void registerPortal(class_1937 world,
                                      EchoGatePortalFinder.PortalFrame frame) {
        // Duplicates are detected by the packed centre alone, so a repeat call for the same centre
        // returns before the list is touched.
        class_2338 center = EchoGatePortalFinder.getCenter(frame);
        long key = center.method_10063();
        if (POSITION_SET.contains(key)) return; // already registered

        class_5321<class_1937> dim = world.method_27983();
        // Order matters: findDestination walks the list cyclically from the source index, so the
        // gate registered next after the source is tried first.
        NETWORK.add(new PortalEntry(center, dim, frame));
        POSITION_SET.add(key);

        // The number logged is the list size after adding, which is this gate's one-based place in
        // the list.
        EvnoZaMod.LOGGER.info("Registered Echo Gate #{} at {} in {}",
                NETWORK.size(), center, dim.method_29177());
    }

    // ── Per-tick poll ─────────────────────────────────────────────────────────

    public static void onPlayerInPortal(class_3222 player,
                                        class_3218 sourceWorld,
                                        class_2338 portalPos) {
        UUID uuid        = player.method_5667();
        long currentTick = sourceWorld.method_8510();

        // On the first call for a player, the start tick and position are recorded, then the entry
        // sounds play and a 140-tick effect is applied.
        if (!ENTRY_TICKS.containsKey(uuid)) {
            ENTRY_TICKS.put(uuid, currentTick);
            ENTRY_POS.put(uuid, portalPos.method_10062());
            EvnoZaMod.LOGGER.debug("Player {} entered Echo Gate \u2014 {} tick delay",
                    player.method_5477().getString(), PORTAL_DELAY_TICKS);

            sourceWorld.method_8396(null, portalPos,
                    EvnoZaSounds.PORTAL_TRAVEL, class_3419.field_15245, 2.0f, 0.5f);
            sourceWorld.method_8396(null, portalPos,
                    EvnoZaSounds.WARDEN_HEARTBEAT_NEAR, class_3419.field_15245, 1.0f, 1.0f);
            // The 140-tick duration outlasts the 120-tick wait, and later calls reapply it, so the
            // effect never lapses before the teleport.
            player.method_6092(
                    new class_1293(class_1294.field_5916, 140, 0, false, false));

        } else {
            // Elapsed ticks since entry. The modulo checks below fire only on exact multiples, so
            // they depend on this being called on every tick the player is inside.
            long ticksIn = currentTick - ENTRY_TICKS.get(uuid);

            // ── Effects refresh ────────────────────────────────────────
            player.method_6092(
                    new class_1293(class_1294.field_5916, 140, 0, false, false));

            // Every 40 ticks, which is 2 s, the ambient sound replays at the entry point.
            if (ticksIn % 40 == 0)
                sourceWorld.method_8396(null, ENTRY_POS.get(uuid),
                        EvnoZaSounds.PORTAL_AMBIENT, class_3419.field_15245, 1.0f, 0.5f);

            // ── Warden heartbeat — louder as the timer runs out ──
            if (ticksIn % 10 == 0) {
                // Volume rises linearly with time. At 10 ticks it is 0.6 + 10/120 × 2 ≈ 0.77, at
                // 60 ticks it is 1.6, and at 120 ticks it is 2.6. It is clamped to 3.0 when
                // played.
                float vol = 0.6f + (ticksIn / (float) PORTAL_DELAY_TICKS) * 2.0f;
                sourceWorld.method_8396(null, ENTRY_POS.get(uuid),
                        EvnoZaSounds.WARDEN_HEARTBEAT_NEAR, class_3419.field_15245,
                        Math.min(vol, 3.0f), 1.0f);
            }

            // ── Time's up ──────────────────────────────────────────────
            if (ticksIn >= PORTAL_DELAY_TICKS) {
                // The timer is cleared before teleporting, so the next call starts a fresh wait
                // instead of firing again. It is cleared even when performTeleport finds no
                // destination.
                ENTRY_TICKS.remove(uuid);
                ENTRY_POS.remove(uuid);
                performTeleport(player, sourceWorld, portalPos);
            }
        }
    }

    public static void onPlayerLeftPortal(class_3222 player) {
        UUID uuid = player.method_5667();
        // The early return leaves players who were never counting down untouched, including any
        // effect they got from elsewhere.
        if (!ENTRY_TICKS.containsKey(uuid)) return;
        ENTRY_TICKS.remove(uuid);
        ENTRY_POS.remove(uuid);
        // Removes the wait effect applied in onPlayerInPortal.
        player.method_6016(class_1294.field_5916);
        EvnoZaMod.LOGGER.debug("Player {} left portal", player.method_5477().getString());
    }

    /**
     * Grants the "change_dimension" criterion of the mod's travel_gate advancement. A missing
     * server silently skips the grant, and a missing advancement skips it with a warning.
     */
    private static void grantTravelAdvancement(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        class_8779 entry =
                server.method_3851().method_12896(
                        class_2960.method_60655(EvnoZaMod.MOD_ID, "travel_gate"));
        if (entry == null) {
            EvnoZaMod.LOGGER.warn("travel_gate advancement not found \u2014 can't grant it");
            return;
        }
        player.method_14236().method_12878(entry, "change_dimension");
    }

    // ── Teleport execution ────────────────────────────────────────────────────

    private static void performTeleport(class_3222 player,
                                        class_3218 fromWorld,
                                        class_2338 portalPos) {
        // The source gate is found by frame containment, not by the centre key, so any doorway
        // block, or a block one step in front of or behind it, maps to its gate.
        int currentIdx = findPortalIndex(portalPos);
        if (currentIdx == -1) {
            EvnoZaMod.LOGGER.warn("Unregistered portal at {}", portalPos);
            return;
        }

        PortalEntry dest = findDestination(fromWorld.method_8503(), currentIdx);
        if (dest == null) {
            // findDestination may have dropped stale gates, so the source index is looked up again
            dest = findOrBuildDestination(fromWorld.method_8503(), findPortalIndex(portalPos));
        }
        // With no destination the player stays put. Because the timer was already cleared,
        // standing in the portal restarts the 120-tick wait.
        if (dest == null) return;

        // If the gate's dimension is not loaded, the landing falls back to the same world that
        // findOrBuildDestination builds in.
        class_3218 destWorld = fromWorld.method_8503().method_3847(dest.dimension);
        if (destWorld == null) destWorld = fromWorld.method_8503().method_30002();

        class_243 landing = findSafeLanding(destWorld, dest.frame);
        player.method_14251(destWorld, landing.field_1352, landing.field_1351, landing.field_1350,
                player.method_36454(), player.method_36455());
        player.method_6016(class_1294.field_5916);
        // The block holding the landing point is the origin for the game event, the sculk pulses
        // and the arrival sounds.
        class_2338 landingPos = class_2338.method_49638(landing);

        // Game event emitted by the player at the landing point in the destination world
        destWorld.method_33596(player, class_5712.field_39446, landingPos);
        grantTravelAdvancement(player);

        // Runs after the teleport, so the pulses hit sculk in the destination world around the
        // player.
        activateSculkNearPortal(destWorld, landingPos);

        destWorld.method_8396(null, landingPos,
                EvnoZaSounds.PORTAL_ARRIVE, class_3419.field_15248, 1.5f, 0.5f);
        destWorld.method_8396(null, landingPos,
                EvnoZaSounds.PORTAL_ACTIVATE_B, class_3419.field_15248, 1.0f, 0.4f);
        destWorld.method_8396(null, landingPos,
                EvnoZaSounds.WARDEN_HEARTBEAT_NEAR, class_3419.field_15248, 1.2f, 0.8f);

        EvnoZaMod.LOGGER.info("Player {} teleported: {} \u2192 {}",
                player.method_5477().getString(), portalPos, dest.position);
    }

    // ── Portal activation ─────────────────────────────────────────────────────

    public static void onPortalActivated(class_3218 world,
                                         EchoGatePortalFinder.PortalFrame frame) {
        // The centre of the frame anchors the event grid, the sounds and the warden placement.
        class_2338 center = EchoGatePortalFinder.getCenter(frame);

        // Emit game events on a grid around the new portal to wake nearby sculk
        for (int dx = -15; dx <= 15; dx += 5) {
            for (int dz = -15; dz <= 15; dz += 5) {
                class_2338 emitPos = center.method_10069(dx, 0, dz);
                world.method_33596(null, class_5712.field_28152, emitPos);
                world.method_33596(null, class_5712.field_28178, emitPos);
                world.method_33596(null, class_5712.field_28727, emitPos);
            }
        }

        // Extra bursts right at the portal
        world.method_33596(null, class_5712.field_28178, center);
        world.method_33596(null, class_5712.field_28727, center);

        // Three rounds at volume 10. The A pitch climbs 0.3, 0.4, 0.5 and the B pitch climbs 0.3,
        // 0.35, 0.4.
        for (int i = 0; i < 3; i++) {
            world.method_8396(null, center, EvnoZaSounds.PORTAL_ACTIVATE_A,
                    class_3419.field_15245, 10.0f, 0.3f + i * 0.1f);
            world.method_8396(null, center, EvnoZaSounds.PORTAL_ACTIVATE_B,
                    class_3419.field_15245, 10.0f, 0.3f + i * 0.05f);
        }
        world.method_8396(null, center, EvnoZaSounds.WARDEN_HEARTBEAT_NEAR,
                class_3419.field_15245, 10.0f, 0.7f);

        // Wardens are spawned last, after all events and sounds.
        spawnTwoWardens(world, center);
    }

    // ── Warden spawning ───────────────────────────────────────────────────────

    private static void spawnTwoWardens(class_3218 world, class_2338 center) {
        // A new Random is made on each call, separate from the world's random source.
        Random rand   = new Random();
        double angle1 = rand.nextDouble() * Math.PI * 2;
        // The second warden is set roughly opposite the first: π radians away, plus or minus at
        // most 0.6 radians.
        double angle2 = angle1 + Math.PI + (rand.nextDouble() - 0.5) * 1.2;
        // Base distances are 12 to 19 blocks for the first warden and 18 to 27 for the second.
        trySpawnWarden(world, center, angle1, 12 + rand.nextInt(8),  rand);
        trySpawnWarden(world, center, angle2, 18 + rand.nextInt(10), rand);
    }

    private static void trySpawnWarden(class_3218 world, class_2338 center,
                                       double angle, int dist, Random rand) {
        // The int cast truncates toward zero. For example, angle 2.0 and distance 15 give cos × 15
        // ≈ −6.24, so −6, and sin × 15 ≈ 13.64, so 13.
        int ox = (int)(Math.cos(angle) * dist);
        int oz = (int)(Math.sin(angle) * dist);
        class_2338 col = center.method_10069(ox, 0, oz);

        // Up to 8 columns are tried. The first is the exact offset; later ones are jittered by
        // nextInt(6) − 3, which ranges from −3 to 2 on each axis.
        for (int attempt = 0; attempt < 8; attempt++) {
            int jx = (attempt == 0) ? 0 : rand.nextInt(6) - 3;
            int jz = (attempt == 0) ? 0 : rand.nextInt(6) - 3;
            class_2338 jcol = col.method_10069(jx, 0, jz);

            // Scans from 5 above to 15 below the centre's height, top down, so the highest usable
            // ground in that range is chosen.
            for (int dy = 5; dy >= -15; dy--) {
                class_2338 ground = jcol.method_10069(0, dy, 0);
                // Air never counts as ground, and neither does any state rejected by the second
                // check on the next line.
                if (world.method_8320(ground).method_26215()) continue;
                if (world.method_8320(ground).method_51176()) continue;

                class_2338 spawn = ground.method_10084();
                // The three blocks above the ground must all be air to give the warden room.
                if (!world.method_8320(spawn).method_26215())                    continue;
                if (!world.method_8320(spawn.method_10084()).method_26215())     continue;
                if (!world.method_8320(spawn.method_10086(2)).method_26215())    continue;

                class_7260 warden = class_1299.field_38095.method_5883(world);
                // A failed create abandons this warden outright; no other attempts are made.
                if (warden == null) return;

                double sx = spawn.method_10263() + 0.5;
                double sy = spawn.method_10264();
                double sz = spawn.method_10260() + 0.5;
                // The warden is centred on the block with a random yaw.
                warden.method_5808(sx, sy, sz, rand.nextFloat() * 360f, 0);
                warden.method_5943(world, world.method_8404(spawn),
                        class_3730.field_16467, null);

                // The warden is added only if the world's collision check for its bounding box
                // passes. Otherwise the scan carries on lower in the same column.
                if (world.method_8587(warden, warden.method_5829())) {
                    world.method_8649(warden);
                    // The post is recorded at the spawn block, and save writes it through
                    // PortalGuardianManager.toNbt.
                    PortalGuardianManager.addPost(world, spawn, warden);
                    // Picks the player in this world closest to the spawn point, if any, and
                    // passes that player to both warden calls.
                    world.method_18456().stream()
                            .min(Comparator.comparingDouble(p -> p.method_5649(sx, sy, sz)))
                            .ifPresent(p -> {
                                warden.method_5980(p);
                                warden.method_42212(p, 150, true);
                            });
                    world.method_33596(warden, class_5712.field_28727, spawn);
                    world.method_33596(warden, class_5712.field_28178, spawn);
                    EvnoZaMod.LOGGER.info("Spawned Warden at {} ({} blocks from portal)",
                            spawn, dist);
                    // Stops after the first successful spawn; at most one warden comes from each
                    // call.
                    return;
                }
            }
        }
        // Reached only when all 8 columns, scanned through their full height range, produced no
        // spawn.
        EvnoZaMod.LOGGER.warn("No valid Warden spawn position {} blocks from {}",
                dist, center);
    }

    // ── Safe landing search ───────────────────────────────────────────────────

    /**
     * Scans the doorway of the destination portal looking for the best
     * standing spot — a solid floor block with two free blocks (air or portal)
     * above it.
     *
     * We prefer the spot closest to the floor, then closest to the
     * horizontal centre.
     */
    private static class_243 findSafeLanding(class_3218 world,
                                             EchoGatePortalFinder.PortalFrame frame) {
        // Direction that runs along the width of the portal
        class_2350 right = (frame.axis == class_2350.class_2351.field_11048)
                ? class_2350.field_11034 : class_2350.field_11035;

        // Column closest to the horizontal centre (columns run 1..width)
        int centreInterior = frame.width / 2 + 1;

        // Starts at MAX_VALUE so that the first valid cell always becomes the best.
        class_243 best      = null;
        int   bestScore = Integer.MAX_VALUE;

        // Scan every doorway cell bottom-to-top
        for (int y = 1; y <= frame.height; y++) {
            for (int x = 1; x <= frame.width; x++) {
                // Steps x along the width direction and y up from the corner to reach each doorway
                // cell.
                class_2338 candidate = frame.bottomLeft.method_10079(right, x).method_10086(y);

                class_2338 below   = candidate.method_10074();
                class_2338 above   = candidate.method_10084();

                class_2680 floorState = world.method_8320(below);
                class_2680 feetState  = world.method_8320(candidate);
                class_2680 headState  = world.method_8320(above);

                // Must have a real solid surface under feet
                if (!floorState.method_26212(world, below))          continue;
                // These two block types are refused as floors even when the solidity test passes.
                if (floorState.method_27852(class_2246.field_10164)) continue;
                if (floorState.method_27852(class_2246.field_10036)) continue;

                // Must have open space for feet and head
                boolean feetOk = feetState.method_26215() || feetState.method_26204() instanceof EchoGatePortalBlock;
                boolean headOk = headState.method_26215() || headState.method_26204() instanceof EchoGatePortalBlock;
                if (!feetOk || !headOk) continue;

                // Score: prefer lowest floor, then most centred
                int score = y * 1000 + Math.abs(x - centreInterior);
                // A strict comparison means ties keep the earlier cell, which is the one with the
                // smaller x.
                if (score < bestScore) {
                    bestScore = score;
                    best      = class_243.method_24953(candidate);
                }
            }
        }

        if (best != null) {
            EvnoZaMod.LOGGER.info("Safe landing found in doorway interior at {}", best);
            return best;
        }

        // No usable floor in the doorway — fall back to probe
        EvnoZaMod.LOGGER.warn(
                "No solid footing anywhere in frame doorway at {} \u2014 falling back to probe",
                frame.bottomLeft);
        // Reached only when no doorway cell passed the checks.
        return findSafeLandingProbe(world, frame.getSpawnPoint());
    }

    /**
     * Fallback probe around the frame's spawn point — used when the doorway
     * has no usable floor.
     */
    private static class_243 findSafeLandingProbe(class_3218 world, class_2338 hint) {
        // Looks upward from the hint for 0 to 20 blocks. Unlike the doorway scan, this needs plain
        // air at both feet and head, so portal blocks are not accepted.
        for (int dy = 0; dy <= 20; dy++) {
            class_2338 candidate = hint.method_10086(dy);
            class_2338 below     = candidate.method_10074();
            class_2338 above     = candidate.method_10084();

            class_2680 floorState = world.method_8320(below);
            class_2680 feetState  = world.method_8320(candidate);
            class_2680 headState  = world.method_8320(above);

            if (!floorState.method_26212(world, below))          continue;
            if (floorState.method_27852(class_2246.field_10164)) continue;
            if (floorState.method_27852(class_2246.field_10036)) continue;
            if (!feetState.method_26215())                       continue;
            if (!headState.method_26215())                       continue;

            EvnoZaMod.LOGGER.info("Safe landing found at {}", candidate);
            return class_243.method_24953(candidate);
        }

        // Then looks downward for 1 to 10 blocks and stops at the first non-air block. The first
        // excluded floor type ends the search. Otherwise the block above it is used if that one is
        // air, with only that single block checked.
        for (int dy = 1; dy <= 10; dy++) {
            class_2338 candidate = hint.method_10087(dy);
            class_2680 state     = world.method_8320(candidate);
            if (!state.method_26215()) {
                if (state.method_27852(class_2246.field_10164)) break;
                class_2338 standPos  = candidate.method_10084();
                class_2680 above     = world.method_8320(standPos);
                if (above.method_26215()) {
                    EvnoZaMod.LOGGER.info("Fallback landing (below) at {}", standPos);
                    return class_243.method_24953(standPos);
                }
            }
        }

        EvnoZaMod.LOGGER.warn("Could not find safe landing near {} \u2014 using hint", hint);
        // Last resort when neither direction found a spot: the hint position itself.
        return class_243.method_24953(hint);
    }

    // ── Sculk blasting ────────────────────────────────────────────────────────

    private static void activateSculkNearPortal(class_3218 world, class_2338 landing) {
        // Emit game events on a grid around the landing point to wake nearby sculk
        int radius      = 12;
        int step        = 3;

        // Both dx and dz take 9 values, from −12 to 12 in steps of 3. That gives 81 points at the
        // landing height, with three events each.
        for (int dx = -radius; dx <= radius; dx += step) {
            for (int dz = -radius; dz <= radius; dz += step) {
                class_2338 emitPos = landing.method_10069(dx, 0, dz);
                world.method_33596(null, class_5712.field_28178, emitPos);
                world.method_33596(null, class_5712.field_37676, emitPos);
                world.method_33596(null, class_5712.field_28165, emitPos);
            }
        }

        // Extra pulses right on, below and above the landing point
        for (int dy = -2; dy <= 2; dy++) {
            world.method_33596(null, class_5712.field_28178, landing.method_10086(dy));
            world.method_33596(null, class_5712.field_37676, landing.method_10086(dy));
            world.method_33596(null, class_5712.field_28165, landing.method_10086(dy));
        }

        EvnoZaMod.LOGGER.info("Sculk network blasted at destination {}", landing);
    }

    // ── Network helpers ───────────────────────────────────────────────────────

    private static int findPortalIndex(class_2338 pos) {
        // A linear scan in which the first frame containing pos wins. −1 means no registered gate
        // covers pos.
        for (int i = 0; i < NETWORK.size(); i++)
            if (containsBlock(NETWORK.get(i).frame, pos)) return i;
        return -1;
    }

    private static boolean containsBlock(EchoGatePortalFinder.PortalFrame frame,
                                         class_2338 pos) {
        // The height must lie within the doorway rows, 1 to height, above the corner.
        int relY = pos.method_10264() - frame.bottomLeft.method_10264();
        if (relY < 1 || relY > frame.height) return false;
        // Offset along the width axis, which must lie in 1 to width.
        int relH = (frame.axis == class_2350.class_2351.field_11048)
                ? pos.method_10263() - frame.bottomLeft.method_10263()
                : pos.method_10260() - frame.bottomLeft.method_10260();
        if (relH < 1 || relH > frame.width) return false;
        // The perpendicular offset may be −1, 0 or 1. For example, with the X axis, a corner at
        // (10,64,20) and width 2 × height 3, the position (12,66,21) gives relY 2, relH 2 and
        // relPerp 1, so it counts as inside.
        int relPerp = (frame.axis == class_2350.class_2351.field_11048)
                ? pos.method_10260() - frame.bottomLeft.method_10260()
                : pos.method_10263() - frame.bottomLeft.method_10263();
        return Math.abs(relPerp) <= 1;
    }

    /**
     * Walks the ring starting after fromIdx and returns the first gate whose centre block is still
     * a portal block. For example, with 4 gates and fromIdx 3 it tries 0, 1 and then 2. Gates in
     * unloaded dimensions are skipped without being removed.
     */
    private static PortalEntry findDestination(MinecraftServer server, int fromIdx) {
        // With zero or one gate there is nowhere to go.
        if (NETWORK.size() <= 1) return null;
        for (int offset = 1; offset < NETWORK.size(); offset++) {
            PortalEntry candidate = NETWORK.get((fromIdx + offset) % NETWORK.size());
            class_3218 w = server.method_3847(candidate.dimension);
            if (w == null) continue;
            if (w.method_8320(candidate.position).method_26204() instanceof EchoGatePortalBlock)
                return candidate;
            // Stale entry — remove
            NETWORK.remove((fromIdx + offset) % NETWORK.size());
            POSITION_SET.remove(candidate.position.method_10063());
            // The list is now one shorter, so fromIdx is clamped into range before restarting.
            // Each restart removes one entry, so the depth of recursion is bounded by the list
            // size.
            return findDestination(server, Math.min(fromIdx, NETWORK.size() - 1));
        }
        return null;
    }

    /**
     * Searches the overworld for an Ancient City at least MIN_DEST_DIST blocks from the source
     * gate, passing 60 000 as the search bound. It then activates a frame already there or builds
     * a new one.
     */
    private static PortalEntry findOrBuildDestination(MinecraftServer server, int fromIdx) {
        EvnoZaMod.LOGGER.info("Searching for distant Ancient City (min {} blocks)...", MIN_DEST_DIST);

        class_3218 overworld = server.method_30002();
        // When the list is empty, a constant position is used as the search origin instead of a
        // gate.
        class_2338 sourcePos = NETWORK.isEmpty() ? class_2338.field_10980 : NETWORK.get(fromIdx).position;
        class_2338 cityPos =
                AncientCityLocator.findAncientCity(
                        overworld, sourcePos, MIN_DEST_DIST, 60_000);

        if (cityPos == null) {
            EvnoZaMod.LOGGER.warn("No Ancient City found beyond {} blocks.", MIN_DEST_DIST);
            return null;
        }

        // The squared distance is rooted only for the log message.
        double dist = Math.sqrt(sourcePos.method_10262(cityPos));
        EvnoZaMod.LOGGER.info("Destination Ancient City: {} ({} blocks away)", cityPos, (int) dist);

        // An existing frame within 80 blocks of the city is preferred to building one.
        EchoGatePortalFinder.PortalFrame frame =
                AncientCityLocator.findPortalFrameNear(
                        overworld, cityPos, 80);

        if (frame != null) {
            EvnoZaMod.LOGGER.info("Activating existing frame at {}", frame.bottomLeft);
            EchoGatePortalFinder.fillPortal(overworld, frame);
            registerPortal(overworld, frame);
            overworld.method_8396(null, EchoGatePortalFinder.getCenter(frame),
                    EvnoZaSounds.PORTAL_ACTIVATE_A, class_3419.field_15245, 3.0f, 0.4f);
            // Relies on registerPortal having appended the new gate, so the last list element is
            // returned.
            return NETWORK.get(NETWORK.size() - 1);
        }

        EvnoZaMod.LOGGER.info("No existing frame \u2014 building at {}", cityPos);
        frame = AncientCityLocator.buildPortalFrame(overworld, cityPos);
        if (frame == null) return null;

        EchoGatePortalFinder.fillPortal(overworld, frame);
        registerPortal(overworld, frame);
        overworld.method_8396(null, EchoGatePortalFinder.getCenter(frame),
                EvnoZaSounds.PORTAL_ACTIVATE_A, class_3419.field_15245, 3.0f, 0.4f);
        return NETWORK.get(NETWORK.size() - 1);
    }

    // ── Persistence ───────────────────────────────────────────────────────────

    public static void save(MinecraftServer server) {
        // The root tag holds two keys: "portals" and "guardianPosts".
        class_2487 root = new class_2487();
        class_2499 list = new class_2499();
        for (PortalEntry e : NETWORK) {
            class_2487 c = new class_2487();
            // Each gate is stored as its packed centre, its dimension id and four frame fields,
            // which are exactly the keys load reads back.
            c.method_10544("pos",        e.position.method_10063());
            c.method_10582("dim",        e.dimension.method_29177().toString());
            c.method_10544("frameBottomLeft", e.frame.bottomLeft.method_10063());
            c.method_10569("frameWidth",  e.frame.width);
            c.method_10569("frameHeight", e.frame.height);
            c.method_10582("frameAxis",   e.frame.axis.method_10174());
            list.add(c);
        }
        root.method_10566("portals", list);
        root.method_10566("guardianPosts", PortalGuardianManager.toNbt());
        try {
            // I/O failures are only logged, and the in-memory network is left as it was.
            class_2507.method_30614(root, getSaveFile(server).toPath());
        } catch (IOException e) {
            EvnoZaMod.LOGGER.error("Failed to save Echo Gate data.", e);
        }
    }

    public static void load(MinecraftServer server) {
        // State is cleared before reading, so a missing file leaves an empty network and no
        // guardian posts.
        NETWORK.clear();
        POSITION_SET.clear();
        PortalGuardianManager.clear();
        File f = getSaveFile(server);
        if (!f.exists()) return;
        try {
            class_2487 root = class_2507.method_30613(f.toPath(), class_2505.method_53898());
            // 10 is the NBT compound tag type, so only compound elements of the list are returned.
            class_2499 list = root.method_10554("portals", 10);
            for (int i = 0; i < list.size(); i++) {
                class_2487 c = list.method_10602(i);
                class_2338 pos      = class_2338.method_10092(c.method_10537("pos"));
                class_2338 blPos    = class_2338.method_10092(c.method_10537("frameBottomLeft"));
                int w               = c.method_10550("frameWidth");
                int h               = c.method_10550("frameHeight");
                class_2350.class_2351 axis = class_2350.class_2351.method_10177(c.method_10558("frameAxis"));
                // An unknown axis name falls back to the same axis constant the other methods test
                // against.
                if (axis == null) axis = class_2350.class_2351.field_11048;
                // An unparseable dimension id falls back to a default world key.
                class_2960 dimId = class_2960.method_12829(c.method_10558("dim"));
                class_5321<class_1937> dim = dimId != null
                        ? class_5321.method_29179(class_7924.field_41223, dimId)
                        : class_1937.field_25179;
                NETWORK.add(new PortalEntry(pos, dim,
                        new EchoGatePortalFinder.PortalFrame(blPos, w, h, axis)));
                // Restores the duplicate-check keys alongside the list, which registerPortal
                // depends on.
                POSITION_SET.add(pos.method_10063());
            }
            EvnoZaMod.LOGGER.info("Loaded {} Echo Gate(s).", NETWORK.size());
            // Guardian posts are read only when the key is present.
            if (root.method_10545("guardianPosts"))
                PortalGuardianManager.fromNbt(root.method_10554("guardianPosts", 10));
        } catch (IOException e) {
            EvnoZaMod.LOGGER.error("Failed to load Echo Gate data.", e);
        }
    }

    /**
     * The file lives in the world's save directory, so each world keeps its own network.
     */
    private static File getSaveFile(MinecraftServer server) {
        return server.method_27050(class_5218.field_24188)
                .resolve("echo_gates_network.dat").toFile();
    }

    // ── Inner types ───────────────────────────────────────────────────────────

    public static class PortalEntry {
        /**
         * The gate's centre block, which is the one findDestination tests for a portal block.
         */
        public final class_2338                position;
        public final class_5321<class_1937> dimension;
        public final EchoGatePortalFinder.PortalFrame frame;

        public PortalEntry(class_2338 pos,
                           class_5321<class_1937> dim,
                           EchoGatePortalFinder.PortalFrame frame) {
            // Stored from a call on the passed position, as all reads of this field in this file
            // expect.
            this.position  = pos.method_10062();
            this.dimension = dim;
            this.frame     = frame;
        }
    }

    /**
     * A read-only view: later changes to NETWORK show through it, and attempts to modify it throw.
     */
    public static List<PortalEntry> getPortalNetwork() {
        return Collections.unmodifiableList(NETWORK);
    }
}
