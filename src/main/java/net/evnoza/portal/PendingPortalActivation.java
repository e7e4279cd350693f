package net.evnoza.portal;

import java.util.ArrayList;
import java.util.List;

import net.evnoza.EvnoZaMod;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Queues a portal activation to run a given number of ticks after it is
 * scheduled.
 *
 * Usage:
 *   PendingPortalActivation.schedule(world, frame, player, delayTicks);
 *
 * {@link #tick(MinecraftServer)} must be called every server tick.
 */
public class PendingPortalActivation {

    private record Entry(class_3218 world,
                         EchoGatePortalFinder.PortalFrame frame,
                         class_1657 player,
                         long activateAtTick) {}

    private static final List<Entry> QUEUE = new ArrayList<>();

    public static void schedule(class_3218 world,
                                EchoGatePortalFinder.PortalFrame frame,
                                class_1657 player,
                                int delayTicks) {
        QUEUE.add(new Entry(world, frame, player,
                world.method_8510() + delayTicks));
    }

    /** Call this from your server tick event. */
    public static void tick(MinecraftServer server) {
        if (QUEUE.isEmpty()) return;

        QUEUE.removeIf(entry -> {
            if (entry.world().method_8510() < entry.activateAtTick()) return false;

            // ── Fill the portal ────────────────────────────────────────────────
            EchoGatePortalFinder.fillPortal(entry.world(), entry.frame());

            // ── Register with portal manager ───────────────────────────────────
            EchoGatePortalManager.registerPortal(entry.world(), entry.frame());

            // ── Activation events (game events, sounds, wardens) ───────────────
            EchoGatePortalManager.onPortalActivated(entry.world(), entry.frame());

            // ── Advancement ────────────────────────────────────────────────────
            EchoGatePortalFinder.grantActivateGateAdvancement(entry.player());

            EvnoZaMod.LOGGER.info("[EchoGate] Portal activated after burning vein at {}",
                    entry.frame().bottomLeft);
            return true;
        });
    }

    /** Call once at mod init; drops the queue when the server stops and logs that it is ready. */
    public static void register() {
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> QUEUE.clear());
        EvnoZaMod.LOGGER.info("Pending portal activation queue ready.");
    }
}
