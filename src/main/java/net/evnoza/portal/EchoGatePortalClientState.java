/*
 * Static, client-only state that turns portal contact into an overlay alpha. Callers report enter,
 * exit and teleport events, tick() folds them in once per tick, and getOverlayAlpha() reads the
 * result. Alpha rises linearly over FADE_IN_TICKS of continuous contact and falls by 0.08 per tick
 * otherwise, so from 1.0 it is gone in 13 ticks.
 */
package net.evnoza.portal;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class EchoGatePortalClientState {

    private static float overlayAlpha    = 0.0f;
    private static int   ticksInside     = 0;
    private static final int FADE_IN_TICKS = 90;

    private static boolean insideLastTick  = false;
    private static boolean justTeleported  = false;
    private static int     teleportGraceTicks = 0;
    private static final int TELEPORT_GRACE_TICKS = 5;

    /**
     * Must be called on every tick the player stays in the portal, because tick() clears
     * insideLastTick at its end; during the grace period the call does nothing.
     */
    public static void onPortalEnter() {
        if (teleportGraceTicks > 0) return;  // ignore stale event right after teleport
        insideLastTick = true;
    }

    public static void onPortalExit() {
        insideLastTick = false;
        ticksInside    = 0;
    }

    public static void onTeleported() {
        justTeleported = true;
    }

    public static void tick() {
        if (teleportGraceTicks > 0) teleportGraceTicks--;

        // onTeleported only sets a flag, and the clearing happens here on the next tick. After
        // that, enter events are ignored until five more ticks have counted the grace counter down
        // to zero.
        if (justTeleported) {
            // Clear the overlay and ignore portal-enter events for a few ticks
            overlayAlpha   = 0.0f;
            ticksInside    = 0;
            insideLastTick = false;
            justTeleported = false;
            teleportGraceTicks = TELEPORT_GRACE_TICKS;
            return;
        }

        if (insideLastTick) {
            ticksInside++;
            overlayAlpha = Math.min(1.0f, (float) ticksInside / FADE_IN_TICKS);
        } else {
            ticksInside  = 0;
            overlayAlpha = Math.max(0.0f, overlayAlpha - 0.08f);
        }
        insideLastTick = false;
    }

    public static float getOverlayAlpha() { return overlayAlpha; }

    public static void reset() {
        overlayAlpha       = 0.0f;
        ticksInside        = 0;
        insideLastTick     = false;
        justTeleported     = false;
        teleportGraceTicks = 0;
    }
}
