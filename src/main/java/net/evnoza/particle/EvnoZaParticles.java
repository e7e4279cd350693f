/*
 * Registers the echo_gates:echo_portal and echo_gates:warden_pulse particle types in static field
 * initializers, so both exist as soon as the class is loaded. register() only logs, and calling it
 * is what forces that loading.
 */
package net.evnoza.particle;

import net.evnoza.EvnoZaMod;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class EvnoZaParticles {

    public static final class_2400 ECHO_PORTAL = class_2378.method_10230(
            class_7923.field_41180,
            class_2960.method_60655(EvnoZaMod.MOD_ID, "echo_portal"),
            FabricParticleTypes.simple(true)
    );

    public static final class_2400 WARDEN_PULSE = class_2378.method_10230(
            class_7923.field_41180,
            class_2960.method_60655(EvnoZaMod.MOD_ID, "warden_pulse"),
            FabricParticleTypes.simple(true)
    );

    public static void register() {
        EvnoZaMod.LOGGER.info("Registering Echo Gates particle types...");
    }
}
