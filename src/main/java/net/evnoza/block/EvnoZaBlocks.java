/*
 * Declares and registers the mod's three blocks as static fields, so registration happens when the
 * class is first initialized. Calling the logging-only register() is what triggers it.
 */
package net.evnoza.block;

import net.evnoza.EvnoZaMod;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public class EvnoZaBlocks {

    public static final EchoGatePortalBlock ECHO_GATE_PORTAL = register(
        "echo_gate_portal",
        new EchoGatePortalBlock(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16026)
            .method_9634()
            .method_9629(-1.0F, 3_600_000.0F)
            .method_9631(state -> 11)
            .method_9626(class_2498.field_11537)
            .method_42327()
            .method_50012(class_3619.field_15972)
            .method_51371()
            .method_26236((state, world, pos) -> false)
            .method_26243((state, world, pos) -> false)
            .method_26245((state, world, pos) -> false)
        )
    );

    public static final PersistentSoulFireBlock PERSISTENT_SOUL_FIRE = register(
        "persistent_soul_fire",
        new PersistentSoulFireBlock(class_4970.class_2251.method_9630(class_2246.field_22089))
    );

    public static final BlueFireBlock BLUE_FIRE = register(
        "blue_fire",
        new BlueFireBlock(class_4970.class_2251.method_9630(class_2246.field_10036))
    );

    /**
     * Registers under the mod's namespace, so "blue_fire" becomes echo_gates:blue_fire, and
     * returns the same instance so each field keeps its concrete type.
     */
    private static <T extends class_2248> T register(String name, T block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655(EvnoZaMod.MOD_ID, name), block);
    }

    public static void register() {
        EvnoZaMod.LOGGER.info("Registering Echo Gates blocks...");
    }
}
