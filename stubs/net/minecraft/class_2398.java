/* Stand-in for Minecraft's ParticleTypes (class_2398): the one vanilla particle the mod names. */
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_22246 = class_2378.method_10230(class_7923.field_41180,
        class_2960.method_60655("minecraft", "soul_fire_flame"), new class_2400(false));

    private class_2398() {}
}
