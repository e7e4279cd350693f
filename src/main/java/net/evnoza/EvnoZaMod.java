/*
 * Bootstraps the mod. It registers sounds, particles, items, blocks and network packets, then
 * hooks portal contact, guardian, sculk-fire and pending-activation logic into the end of every
 * server tick. It loads the portal network once the server has started and saves it while the
 * server stops. A use-block hook refuses flint and steel when either the clicked block or the cell
 * on the clicked face is one of the two special fires.
 */
package net.evnoza;

import net.evnoza.block.EchoGatePortalBlock;
import net.evnoza.block.EvnoZaBlocks;
import net.evnoza.item.EvnoZaItems;
import net.evnoza.item.SculkFireDistraction;
import net.evnoza.network.EvnoZaNetwork;
import net.evnoza.particle.EvnoZaParticles;
import net.evnoza.portal.EchoGatePortalManager;
import net.evnoza.portal.PendingPortalActivation;
import net.evnoza.portal.PortalGuardianManager;
import net.evnoza.sound.EvnoZaSounds;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2338;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EvnoZaMod implements ModInitializer {
    public static final String MOD_ID = "echo_gates";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * True only for the two custom fire blocks; vanilla fires fall through and flint and steel
     * works on them as usual.
     */
    private static boolean isProtectedFire(class_2248 block) {
        return block == EvnoZaBlocks.BLUE_FIRE || block == EvnoZaBlocks.PERSISTENT_SOUL_FIRE;
    }

    @Override
    public void onInitialize() {
        LOGGER.info("Echo Gates awakening... The Ancient Cities stir.");

        EvnoZaSounds.register();
        EvnoZaParticles.register();
        EvnoZaItems.register();
        // EvnoZaBlocks.register() only logs, but calling it initializes the class, whose static
        // fields register the blocks at this point.
        EvnoZaBlocks.register();
        EvnoZaNetwork.registerPackets();

        SculkFireDistraction.register();
        PendingPortalActivation.register();

        // Fabric runs END_SERVER_TICK listeners in registration order, so portal contact handling
        // and guardians run before the sculk-fire and pending-activation ticks on every tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            EchoGatePortalBlock.tickServer(server);
            PortalGuardianManager.tick(server);
        });
        ServerTickEvents.END_SERVER_TICK.register(SculkFireDistraction::tick);
        ServerTickEvents.END_SERVER_TICK.register(PendingPortalActivation::tick);

        // Flint and steel must not be used on or next to the mod's special fires
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Only the server decides; client-side clicks and other items pass through with
            // field_5811 so later handlers still run.
            if (world.method_8608()) return class_1269.field_5811;
            if (!player.method_5998(hand).method_31574(class_1802.field_8884)) return class_1269.field_5811;
            class_2338 clicked = hitResult.method_17777();
            // The cell on the clicked face is where new fire would appear, so that cell and the
            // clicked block are both checked.
            class_2338 fireSpot = clicked.method_10093(hitResult.method_17780());
            if (isProtectedFire(world.method_8320(clicked).method_26204())
                    || isProtectedFire(world.method_8320(fireSpot).method_26204())) {
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });

        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            EchoGatePortalManager.load(server);
            LOGGER.info("Echo Gate portal network loaded.");
        });
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            EchoGatePortalManager.save(server);
            LOGGER.info("Echo Gate portal network saved.");
        });
    }
}
