/*
 * Finds a structure matching ANCIENT_CITY_TAG at least minDist blocks from a source point, and
 * finds or builds an Echo Gate portal frame near a given point. findAncientCity first calls
 * method_8487 from origins pushed outward along eight directions, then falls back to chunkScan,
 * which walks square rings of chunks and checks their structure starts. Both return null when
 * nothing at or beyond minDist turns up. findPortalFrameNear looks for field_38420 blocks that
 * EchoGatePortalFinder.findFrame accepts. buildPortalFrame tries random spots, checking each with
 * canPlace before place writes any blocks.
 */
package net.evnoza.worldgen;

import java.util.Random;

import net.evnoza.EvnoZaMod;
import net.evnoza.portal.EchoGatePortalFinder;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3449;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public class AncientCityLocator {

    /**
     * Shared generator, used only by buildPortalFrame for its random spots.
     */
    private static final Random RAND = new Random();

    /**
     * Key made in the mod's own namespace under the path ancient_city for registry field_41246;
     * both search paths test structures against it.
     */
    private static final class_6862<class_3195> ANCIENT_CITY_TAG =
            class_6862.method_40092(class_7924.field_41246,
                    class_2960.method_60655(EvnoZaMod.MOD_ID, "ancient_city"));

    public static class_2338 findAncientCity(
            class_3218 world, class_2338 source, int minDist, int maxDist) {

        EvnoZaMod.LOGGER.info("Searching for Ancient City beyond {} blocks...", minDist);

        // Probe the four cardinal directions, then the four diagonals
        int[] dirs = {1,0, -1,0, 0,1, 0,-1, 1,1, 1,-1, -1,1, -1,-1};
        // Origins step outward by at least 1000 blocks: with minDist 500 and maxDist 3000 they sit
        // at 500, 1500 and 2500 along each ray.
        int step = Math.max(1000, minDist);

        for (int i = 0; i < dirs.length; i += 2) {
            int dx = dirs[i], dz = dirs[i + 1];
            // Dividing by len (1 on cardinals, about 1.414 on diagonals) keeps each origin
            // originDist from the source; a diagonal at 1000 gets x and z offsets of (int) 707.1 =
            // 707.
            double len = Math.sqrt(dx * dx + dz * dz);
            for (int originDist = minDist; originDist <= maxDist; originDist += step) {
                class_2338 searchOrigin = new class_2338(
                        source.method_10263() + (int)(dx / len * originDist),
                        source.method_10264(),
                        source.method_10260() + (int)(dz / len * originDist));
                try {
                    // The search radius shrinks as origins move out but never drops below 20:
                    // origin 500 with maxDist 3000 gives 2500 / 16 = 156.
                    class_2338 found = world.method_8487(
                            ANCIENT_CITY_TAG, searchOrigin,
                            Math.max(20, (maxDist - originDist) / 16), false);
                    // With no result, the loop moves to the next, farther origin on this ray.
                    if (found == null) continue;
                    // Distance is measured from source, not from searchOrigin, because a hit can
                    // lie back toward the source; hits under minDist are logged and passed over.
                    double dist = Math.sqrt(source.method_10262(found));
                    if (dist >= minDist) {
                        EvnoZaMod.LOGGER.info(
                                "Found Ancient City at {} ({} blocks from source)",
                                found, (int) dist);
                        return found;
                    }
                    EvnoZaMod.LOGGER.info(
                            "Candidate too close ({} blocks, need {}), pushing search further out",
                            (int) dist, minDist);
                } catch (Exception e) {
                    EvnoZaMod.LOGGER.warn("locateStructure error: {}", e.getMessage());
                    // An exception ends only the current ray; the remaining directions still run
                    // before chunkScan.
                    break;
                }
            }
        }

        // Reached when no ray yields a hit at or beyond minDist.
        return chunkScan(world, source, minDist, maxDist);
    }

    private static class_2338 chunkScan(
            class_3218 world, class_2338 source, int minDist, int maxDist) {

        EvnoZaMod.LOGGER.info("Chunk scan for Ancient City beyond {} blocks...", minDist);

        // The shift turns block coordinates into chunk coordinates, rounding down for negatives: x
        // = -1 gives chunk -1, x = 31 gives chunk 1.
        int srcCX = source.method_10263() >> 4;
        int srcCZ = source.method_10260() >> 4;
        // Ring radii in chunks: minDist 500 and maxDist 3000 give rings 31 to 187.
        int minR  = minDist / 16;
        int maxR  = maxDist / 16;

        for (int r = minR; r <= maxR; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Skips interior cells, so each pass visits only the square ring at radius r:
                    // r = 0 is the source chunk, and each r > 0 has 8r chunks.
                    if (Math.abs(dx) != r && Math.abs(dz) != r) continue;
                    class_2791 chunk = world.method_8402(srcCX + dx, srcCZ + dz,
                            class_2806.field_16423, false);
                    // Chunks that method_8402 returns as null at field_16423 are skipped rather
                    // than examined.
                    if (chunk == null) continue;
                    for (class_3449 start : chunk.method_12016().values()) {
                        // Drops starts that fail method_16657, and those whose structure, looked
                        // up in registry field_41246, is not in ANCIENT_CITY_TAG.
                        if (!start.method_16657()) continue;
                        if (!world.method_30349().method_30530(class_7924.field_41246)
                                .method_47983(start.method_16656()).method_40220(ANCIENT_CITY_TAG)) continue;
                        class_3341 bb = start.method_14969();
                        class_2338 found = new class_2338(
                                bb.method_22874().method_10263(),
                                bb.method_22874().method_10264(),
                                bb.method_22874().method_10260());
                        double dist = Math.sqrt(source.method_10262(found));
                        // Rings are square, so a corner chunk of ring r lies about r·16·1.414
                        // blocks out, and the point from method_22874 can still be nearer than
                        // minDist; this check drops such hits.
                        if (dist >= minDist) {
                            EvnoZaMod.LOGGER.info(
                                    "Chunk scan found Ancient City at {} ({} blocks)",
                                    found, (int) dist);
                            return found;
                        }
                    }
                }
            }
        }

        EvnoZaMod.LOGGER.warn("No Ancient City found beyond {} blocks.", minDist);
        return null;
    }

    public static EchoGatePortalFinder.PortalFrame findPortalFrameNear(
            class_3218 world, class_2338 center, int radius) {
        // The vertical window runs from 30 below to 10 above center, clamped to method_31607 and
        // method_31600; radius 16 covers 33 × 33 columns on up to 41 layers.
        int yMin = Math.max(center.method_10264() - 30, world.method_31607());
        int yMax = Math.min(center.method_10264() + 10, world.method_31600());
        for (int y = yMin; y <= yMax; y++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    class_2338 pos = new class_2338(
                            center.method_10263() + x, y, center.method_10260() + z);
                    // Each field_38420 block is tried with axis field_11048 and then field_11051;
                    // the first accepted frame wins, scanning from the lowest y upward.
                    if (!world.method_8320(pos).method_27852(class_2246.field_38420)) continue;
                    EchoGatePortalFinder.PortalFrame f =
                            EchoGatePortalFinder.findFrame(world, pos, class_2350.class_2351.field_11048);
                    if (f != null) return f;
                    f = EchoGatePortalFinder.findFrame(world, pos, class_2350.class_2351.field_11051);
                    if (f != null) return f;
                }
            }
        }
        return null;
    }

    // Fallback portal built near the city centre; null if no spot fits
    public static EchoGatePortalFinder.PortalFrame buildPortalFrame(
            class_3218 world, class_2338 cityCenter) {
        // W and H are the interior size; with the one-block border the frame is 5 wide and 6 tall.
        int W = 3, H = 4;
        // The base starts 5 below the city centre but never lower than 5 above method_31607.
        int baseY = Math.max(cityCenter.method_10264() - 5, world.method_31607() + 5);

        for (class_2350.class_2351 axis : new class_2350.class_2351[]{
                class_2350.class_2351.field_11048, class_2350.class_2351.field_11051}) {
            // right decides which way x runs in canPlace and place: field_11034 for field_11048,
            // field_11035 otherwise.
            class_2350 right = (axis == class_2350.class_2351.field_11048)
                    ? class_2350.field_11034 : class_2350.field_11035;

            // Ten random spots per axis, twenty in total; x and z offsets range from -14 to 13,
            // and y offsets from -4 to 3.
            for (int attempt = 0; attempt < 10; attempt++) {
                class_2338 bl = new class_2338(
                        cityCenter.method_10263() + RAND.nextInt(28) - 14,
                        baseY + RAND.nextInt(8) - 4,
                        cityCenter.method_10260() + RAND.nextInt(28) - 14);
                if (canPlace(world, bl, W, H, right)) {
                    place(world, bl, W, H, right);
                    EvnoZaMod.LOGGER.info("Built Echo Gate frame at {}", bl);
                    // The returned frame uses bl, the border cell at x = 0 and y = 0, with the
                    // interior size and the axis that fit.
                    return new EchoGatePortalFinder.PortalFrame(bl, W, H, axis);
                }
            }
        }
        return null;
    }

    /**
     * Checks every cell of the (w + 2) × (h + 2) rectangle, 30 cells for 3 × 4, before anything is
     * written. A cell fails if method_24794 rejects it, or if its state has a negative
     * method_26214 and is not already field_38420.
     */
    private static boolean canPlace(class_3218 world, class_2338 bl, int w, int h, class_2350 right) {
        for (int y = 0; y <= h + 1; y++) {
            for (int x = 0; x <= w + 1; x++) {
                class_2338 pos = bl.method_10079(right, x).method_10086(y);
                if (!world.method_24794(pos)) return false;
                class_2680 s = world.method_8320(pos);
                if (s.method_26214(world, pos) < 0 && !s.method_27852(class_2246.field_38420)) return false;
            }
        }
        return true;
    }

    /**
     * Overwrites each cell of that rectangle with flag 3, replacing whatever was there: for a 3 ×
     * 4 interior, the 18 border cells become field_38420 and the 12 inner cells become
     * field_10124.
     */
    private static void place(class_3218 world, class_2338 bl, int w, int h, class_2350 right) {
        for (int y = 0; y <= h + 1; y++) {
            for (int x = 0; x <= w + 1; x++) {
                class_2338 pos = bl.method_10079(right, x).method_10086(y);
                boolean border = (x == 0 || x == w + 1 || y == 0 || y == h + 1);
                world.method_8652(pos, border
                        ? class_2246.field_38420.method_9564()
                        : class_2246.field_10124.method_9564(), 3);
            }
        }
    }
}
