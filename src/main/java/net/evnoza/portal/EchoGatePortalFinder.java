/*
 * Finds a rectangular ring of the block isFrame tests for, around a clicked block or beside fire,
 * and lights it by filling the interior with ECHO_GATE_PORTAL states and registering it with
 * EchoGatePortalManager. The frame search tries the field_11048 axis first, then field_11051, by
 * probing candidate interior cells and measuring outward from each one. If the interior holds the
 * block burnVeinsInFrame looks for, those cells become BLUE_FIRE and activation is handed to
 * PendingPortalActivation instead. Every frame is normalized to its bottom-left corner, with
 * interior cells at offsets 1..width to the right and 1..height up.
 */
package net.evnoza.portal;

import net.evnoza.EvnoZaMod;
import net.evnoza.block.EchoGatePortalBlock;
import net.evnoza.block.EvnoZaBlocks;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8779;

public class EchoGatePortalFinder {

    /**
     * These are interior sizes, not counting the ring, so a minimal portal has 2 by 3 open cells
     * inside a 4 by 5 ring.
     */
    public static final int MIN_WIDTH = 2, MIN_HEIGHT = 3;
    public static final int MAX_WIDTH = 30, MAX_HEIGHT = 30;

    /**
     * findNearbyPortal probes a 17 by 17 square of offsets -8..8 centred on the start block.
     */
    private static final int SEARCH_RADIUS = 8;

    // ── Activation ────────────────────────────────────────────────────────────

    public static boolean tryActivateFromFire(
            class_1937 world, class_2338 firePos, class_1657 player) {

        // Checks each neighbour of the fire, and the first one that is a frame block and yields a
        // valid frame decides the result. An already active frame still returns true and grants
        // the advancement.
        for (class_2350 dir : class_2350.values()) {
            class_2338 rdPos = firePos.method_10093(dir);
            if (!isFrame(world.method_8320(rdPos))) continue;

            PortalFrame frame = findNearbyPortal(world, rdPos,
                    class_2350.class_2351.field_11048);
            if (frame == null)
                frame = findNearbyPortal(world, rdPos,
                        class_2350.class_2351.field_11051);
            if (frame == null) continue;

            EvnoZaMod.LOGGER.debug("[EchoGate] Fire-triggered frame found: {}", frame);

            if (!isActive(world, frame)) {
                // When cells were burned, the method returns before fillPortal and before the
                // advancement grant; outside class_3218 nothing is scheduled.
                if (burnVeinsInFrame(world, frame)) {
                    // Vein burning in progress — wait for fire to finish
                    if (world instanceof class_3218 sw)
                        PendingPortalActivation.schedule(sw, frame, player, 10);
                    return true;
                }
                fillPortal(world, frame);
                EchoGatePortalManager.registerPortal(world, frame);
                if (world instanceof class_3218 sw)
                    EchoGatePortalManager.onPortalActivated(sw, frame);
                EvnoZaMod.LOGGER.info("[EchoGate] Portal activated via fire at {}", firePos);
            }

            grantActivateGateAdvancement(player);
            return true;
        }
        return false;
    }

    /**
     * Same flow as tryActivateFromFire, except that the clicked block itself must be a frame
     * block. false is returned only when no frame is found.
     */
    public static boolean tryActivatePortal(class_1937 world, class_2338 clicked, class_1657 player) {
        if (!isFrame(world.method_8320(clicked))) return false;

        PortalFrame frame = findNearbyPortal(world, clicked,
                class_2350.class_2351.field_11048);
        if (frame == null)
            frame = findNearbyPortal(world, clicked,
                    class_2350.class_2351.field_11051);
        if (frame == null) return false;

        EvnoZaMod.LOGGER.debug("[EchoGate] Found frame: {}", frame);
        if (!isActive(world, frame)) {
            // If veins are in the frame, burn them first and defer portal creation
            if (burnVeinsInFrame(world, frame)) {
                if (world instanceof class_3218 sw)
                    PendingPortalActivation.schedule(sw, frame, player, 10);
                return true;   // consumed the click; portal will auto-light
            }
            fillPortal(world, frame);
            EchoGatePortalManager.registerPortal(world, frame);
            if (world instanceof class_3218 sw)
                EchoGatePortalManager.onPortalActivated(sw, frame);
            EvnoZaMod.LOGGER.debug("[EchoGate] Portal activated at {}", frame.bottomLeft);
        }
        grantActivateGateAdvancement(player);
        return true;
    }

    /**
     * Only class_3222 players qualify. The echo_gates:activate_gate entry is looked up on each
     * call, and the "activated" key is passed only if the lookup returned non-null.
     */
    static void grantActivateGateAdvancement(class_1657 player) {
        if (!(player instanceof class_3222 serverPlayer)) return;
        class_8779 adv = serverPlayer.method_5682()
                .method_3851().method_12896(
                        class_2960.method_60655(EvnoZaMod.MOD_ID, "activate_gate"));
        if (adv != null)
            serverPlayer.method_14236()
                    .method_12878(adv, "activated");
    }

    /**
     * Public single-axis entry point; unlike the activation methods, it does not try the other
     * axis.
     */
    public static PortalFrame findFrame(
            class_1937 world, class_2338 rdBlock, class_2350.class_2351 axis) {
        return findNearbyPortal(world, rdBlock, axis);
    }

    private static PortalFrame findNearbyPortal(
            class_1937 world, class_2338 clicked, class_2350.class_2351 axis) {

        // Rows run from dy = -8 upward and columns from -8 across, so the lowest matching
        // candidate is returned first. Up to 289 candidates may each run a full frame measurement.
        for (int dy = -SEARCH_RADIUS; dy <= SEARCH_RADIUS; dy++) {
            for (int dh = -SEARCH_RADIUS; dh <= SEARCH_RADIUS; dh++) {
                class_2338 candidate = (axis == class_2350.class_2351.field_11048)
                        ? clicked.method_10069(dh, dy, 0)
                        : clicked.method_10069(0, dy, dh);

                if (isFrame(world.method_8320(candidate)))              continue;
                if (world.method_8320(candidate).method_26204()
                        instanceof EchoGatePortalBlock)                 continue;

                PortalFrame frame = tryFrameFromInterior(world, candidate, axis);
                if (frame != null) return frame;
            }
        }
        return null;
    }

    private static PortalFrame tryFrameFromInterior(
            class_1937 world, class_2338 interior, class_2350.class_2351 axis) {

        // X-axis portals run west→east, Z-axis portals run north→south
        class_2350 left  = (axis == class_2350.class_2351.field_11048)
                ? class_2350.field_11039   // WEST
                : class_2350.field_11043;  // NORTH
        // right must point the same way as right(axis), because PortalFrame keeps only the axis
        // and the fill helpers rebuild the direction from it.
        class_2350 right = left.method_10153();

        // Step 1: scan DOWN to find the bottom frame beam
        class_2338 s = interior;
        int db = 0;
        // Walks at most 31 cells down, and the cell reached is taken as the bottom beam.
        while (!isFrame(world.method_8320(s)) && db <= MAX_HEIGHT) {
            s = s.method_10074(); db++;
        }
        if (!isFrame(world.method_8320(s))) return null;

        class_2338 bottomFrame = s;

        // Step 2: from the row just above the bottom beam, scan left to the left wall
        class_2338 bLeft = bottomFrame.method_10086(1);
        // Starts one row above the beam so the walk passes through interior cells rather than
        // along the beam itself.
        int lSteps = 0;
        while (!isFrame(world.method_8320(bLeft)) && lSteps <= MAX_WIDTH) {
            bLeft = bLeft.method_10093(left); lSteps++;
        }
        if (!isFrame(world.method_8320(bLeft))) return null;

        // Measure width
        int w = 0;
        // Example: with the left wall at column 0, open columns 1 and 2, and the right wall at
        // column 3, wp starts at column 1 and stops at 3 with w = 2.
        class_2338 wp = bLeft.method_10093(right);
        while (!isFrame(world.method_8320(wp)) && w <= MAX_WIDTH) {
            wp = wp.method_10093(right); w++;
        }
        if (!isFrame(world.method_8320(wp))) return null;
        // The scan can stop one past MAX_WIDTH, so a count of 31 is rejected here along with
        // anything below MIN_WIDTH.
        if (w < MIN_WIDTH || w > MAX_WIDTH) return null;

        // Measure height by walking up the first interior column next to the left wall
        int h = 0;
        // Starts at the same cell as the width scan, so h counts open rows in the first interior
        // column only. With the bottom beam at y = 64 and the top at y = 68, h = 3.
        class_2338 hp = bLeft.method_10093(right);
        while (!isFrame(world.method_8320(hp)) && h <= MAX_HEIGHT) {
            hp = hp.method_10084(); h++;
        }
        if (!isFrame(world.method_8320(hp))) return null;
        if (h < MIN_HEIGHT || h > MAX_HEIGHT) return null;

        // Normalize: always use the same bottom-left corner regardless of where
        // the player clicked inside the frame.
        // The corner is the left wall's column at the height of the bottom beam.
        class_2338 trueBottomLeft = new class_2338(
                bLeft.method_10263(),
                bottomFrame.method_10264(),
                bLeft.method_10260()
        );
        EvnoZaMod.LOGGER.debug("[EchoGate] axis={} interior={} → bl={} w={} h={}",
                axis, interior, trueBottomLeft, w, h);

        // Validate both side columns, both beams and the open interior
        if (!validateFrame(world, trueBottomLeft, w, h, right)) return null;

        return new PortalFrame(trueBottomLeft, w, h, axis);
    }

    /**
     * Checks both side columns from the beam row (y = 0) to the top beam row (y = h + 1), corners
     * included, then both beams between them, and that every interior cell is air, replaceable or a
     * vein.
     */
    private static boolean validateFrame(
            class_1937 world, class_2338 bottomLeft,
            int w, int h, class_2350 right) {

        // Example: w = 2 puts the right wall 3 cells from bottomLeft.
        class_2338 rightWall = bottomLeft.method_10079(right, w + 1);
        for (int y = 0; y <= h + 1; y++) {
            if (!isFrame(world.method_8320(bottomLeft.method_10086(y)))) {
                EvnoZaMod.LOGGER.debug("[EchoGate] Left col gap at y={}", y);
                return false;
            }
            if (!isFrame(world.method_8320(rightWall.method_10086(y)))) {
                EvnoZaMod.LOGGER.debug("[EchoGate] Right col gap at y={}", y);
                return false;
            }
        }
        for (int x = 1; x <= w; x++) {
            class_2338 col = bottomLeft.method_10079(right, x);
            if (!isFrame(world.method_8320(col)) || !isFrame(world.method_8320(col.method_10086(h + 1)))) {
                EvnoZaMod.LOGGER.debug("[EchoGate] Beam gap at x={}", x);
                return false;
            }
            for (int y = 1; y <= h; y++) {
                class_2680 cell = world.method_8320(col.method_10086(y));
                if (!cell.method_26215() && !cell.method_45474()
                        && !cell.method_27852(class_2246.field_37569)) return false;
            }
        }
        return true;
    }

    // ── Fill helpers ──────────────────────────────────────────────────────────

    public static void fillPortal(class_1937 world, PortalFrame frame) {
        // Every interior cell is overwritten, using one state that carries the frame's axis and
        // ACTIVE = true; a found frame's interior holds only air, replaceable blocks or veins.
        class_2350 right = right(frame.axis);
        class_2680 portal = EvnoZaBlocks.ECHO_GATE_PORTAL.method_9564()
                .method_11657(EchoGatePortalBlock.AXIS, frame.axis)
                .method_11657(EchoGatePortalBlock.ACTIVE, true);

        for (int y = 1; y <= frame.height; y++)
            for (int x = 1; x <= frame.width; x++)
                world.method_8652(
                        frame.bottomLeft.method_10079(right, x).method_10086(y),
                        portal, 3);
    }

    public static void clearPortal(class_1937 world, PortalFrame frame) {
        class_2350 right = right(frame.axis);
        for (int y = 1; y <= frame.height; y++)
            for (int x = 1; x <= frame.width; x++) {
                class_2338 pos = frame.bottomLeft.method_10079(right, x).method_10086(y);
                // Only portal blocks are removed, so anything else in the interior is left in
                // place.
                if (world.method_8320(pos).method_26204()
                        instanceof EchoGatePortalBlock)
                    world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            }
    }

    /**
     * Example: width 4 and height 3 give an offset of 3 right and 2 up, which is the right-hand of
     * the two middle columns and the middle row. Odd widths hit the exact middle column.
     */
    public static class_2338 getCenter(PortalFrame frame) {
        return frame.bottomLeft
                .method_10079(right(frame.axis), frame.width / 2 + 1)
                .method_10086(frame.height / 2 + 1);
    }

    // ── Misc ──────────────────────────────────────────────────────────────────

    private static boolean isFrame(class_2680 s) {
        return s.method_27852(class_2246.field_38420);
    }

    /**
     * Scans the portal interior and replaces any vein blocks with blue fire.
     * Returns true if veins were found (caller should defer portal creation).
     */
    private static boolean burnVeinsInFrame(class_1937 world, PortalFrame frame) {
        // found stays true once set, so the result reports whether any cell was burned, and all
        // matching cells are converted in the same pass.
        class_2350 right = right(frame.axis);
        boolean found = false;
        for (int y = 1; y <= frame.height; y++)
            for (int x = 1; x <= frame.width; x++) {
                class_2338 pos = frame.bottomLeft.method_10079(right, x).method_10086(y);
                if (world.method_8320(pos).method_27852(
                        class_2246.field_37569)) {
                    found = true;
                    world.method_8652(pos,
                            EvnoZaBlocks.BLUE_FIRE.method_9564(), 3);
                    // Play an ignition sound at the burning vein
                    world.method_8396(null, pos,
                            class_3417.field_15145,
                            class_3419.field_15245, 1.0f, 1.0f);
                }
            }
        return found;
    }

    /**
     * Samples only the middle column, the same column getCenter uses, in rows 1 to min(height, 3).
     * One portal block there counts as active; for example, height 5 checks rows 1 to 3.
     */
    private static boolean isActive(class_1937 world, PortalFrame frame) {
        class_2350 right = right(frame.axis);
        for (int y = 1; y <= Math.min(frame.height, 3); y++) {
            class_2338 p = frame.bottomLeft
                    .method_10079(right, frame.width / 2 + 1)
                    .method_10086(y);
            if (world.method_8320(p).method_26204()
                    instanceof EchoGatePortalBlock) return true;
        }
        return false;
    }

    /**
     * Must match PortalFrame.right and the direction opposite to left in tryFrameFromInterior.
     */
    private static class_2350 right(class_2350.class_2351 axis) {
        return (axis == class_2350.class_2351.field_11048)
                ? class_2350.field_11034 : class_2350.field_11035;
    }

    // ── PortalFrame ───────────────────────────────────────────────────────────

    public static class PortalFrame {
        /**
         * bottomLeft is the corner frame block, not an interior cell, while width and height count
         * only interior cells.
         */
        public final class_2338               bottomLeft;
        public final int                      width, height;
        public final class_2350.class_2351 axis;

        public PortalFrame(class_2338 bl, int w, int h, class_2350.class_2351 axis) {
            this.bottomLeft = bl.method_10062();
            this.width      = w;
            this.height     = h;
            this.axis       = axis;
        }

        /** Spawn at the bottom interior block of the middle column. */
        public class_2338 getSpawnPoint() {
            // Same column as getCenter but row 1, the lowest interior cell; for example, width 4
            // gives the cell 3 to the right of the corner and 1 up.
            return bottomLeft
                    .method_10079(right(axis), width / 2 + 1)
                    .method_10086(1);
        }

        /**
         * Duplicate of the outer right(); the two must stay in step, or spawn points and filled
         * cells will disagree.
         */
        private static class_2350 right(class_2350.class_2351 axis) {
            return (axis == class_2350.class_2351.field_11048)
                    ? class_2350.field_11034 : class_2350.field_11035;
        }

        @Override
        public String toString() {
            // This is what the debug log lines print when a frame is found.
            return "PortalFrame{bl=" + bottomLeft + ", w=" + width
                    + ", h=" + height + ", axis=" + axis + "}";
        }
    }
}
