package net.evnoza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.evnoza.block.EvnoZaBlocks;
import net.evnoza.particle.EvnoZaParticles;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Jobs 1 and 2: the stand-in loader starts the mod's main and client entrypoints. */
class ModStartTest {
    /**
     * Builds ids in the echo_gates namespace, so the lookups fail if the mod registers under
     * another namespace.
     */
    private static class_2960 id(String path) { return class_2960.method_60655("echo_gates", path); }

    @Test
    void mainEntrypointRegistersItemsBlocksAndParticles() {
        // Called only to load the mod; the returned server is not used.
        TestHost.server();
        for (String item : List.of("sculk_essence", "energized_flint_and_steel", "warden_heart"))
            assertNotNull(class_7923.field_41178.method_10223(id(item)), item);
        // Blocks and particles are matched by identity with the mod's constants, so a different
        // object under the same id also fails.
        assertEquals(EvnoZaBlocks.ECHO_GATE_PORTAL, class_7923.field_41175.method_10223(id("echo_gate_portal")));
        assertEquals(EvnoZaBlocks.BLUE_FIRE, class_7923.field_41175.method_10223(id("blue_fire")));
        assertEquals(EvnoZaBlocks.PERSISTENT_SOUL_FIRE, class_7923.field_41175.method_10223(id("persistent_soul_fire")));
        assertEquals(EvnoZaParticles.ECHO_PORTAL, class_7923.field_41180.method_10223(id("echo_portal")));
        assertEquals(EvnoZaParticles.WARDEN_PULSE, class_7923.field_41180.method_10223(id("warden_pulse")));
    }

    @Test
    void clientEntrypointSetsRenderLayersAndParticleFactories() {
        TestHost.server();
        // The portal expects a different layer from the two fires. A block with no layer set gives
        // null from getLayer and fails.
        assertEquals(class_1921.method_23583(), BlockRenderLayerMap.INSTANCE.getLayer(EvnoZaBlocks.ECHO_GATE_PORTAL));
        assertEquals(class_1921.method_23581(), BlockRenderLayerMap.INSTANCE.getLayer(EvnoZaBlocks.BLUE_FIRE));
        assertEquals(class_1921.method_23581(), BlockRenderLayerMap.INSTANCE.getLayer(EvnoZaBlocks.PERSISTENT_SOUL_FIRE));
        assertNotNull(ParticleFactoryRegistry.getInstance().factoryFor(EvnoZaParticles.ECHO_PORTAL));
        assertNotNull(ParticleFactoryRegistry.getInstance().factoryFor(EvnoZaParticles.WARDEN_PULSE));
    }
}
