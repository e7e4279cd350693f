/*
 * Points each mod sound name at an existing class_3414 constant from class_3417 instead of
 * creating new sounds, so register only needs to log.
 */
package net.evnoza.sound;

import net.evnoza.EvnoZaMod;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

public class EvnoZaSounds {

    // Ambient / passive
    public static final class_3414 PORTAL_AMBIENT = class_3417.field_38062;

    // Warden sounds
    public static final class_3414 WARDEN_HEARTBEAT_NEAR = class_3417.field_38068;

    // Portal activation
    public static final class_3414 PORTAL_ACTIVATE_A = class_3417.field_38067;
    /**
     * PORTAL_ACTIVATE_B and PORTAL_ARRIVE share field_38830, and PORTAL_TRAVEL shares field_37358
     * with FIRE_IGNITE, so changing one of these leaves its partner as it is.
     */
    public static final class_3414 PORTAL_ACTIVATE_B = class_3417.field_38830;

    // Portal travel / arrive
    public static final class_3414 PORTAL_TRAVEL = class_3417.field_37358;
    public static final class_3414 PORTAL_ARRIVE = class_3417.field_38830;

    // Fire ignition
    public static final class_3414 FIRE_IGNITE = class_3417.field_37358;
    public static final class_3414 FIRE_IGNITE_IMPACT = class_3417.field_37359;

    // Warden alert yell
    public static final class_3414 WARDEN_ALERT_YELL = class_3417.field_38063;

    /**
     * Calling this static method forces class initialization, so every constant is set once it
     * returns; it does nothing else.
     */
    public static void register() {
        EvnoZaMod.LOGGER.info("Echo Gates sounds mapped to vanilla events.");
    }
}
