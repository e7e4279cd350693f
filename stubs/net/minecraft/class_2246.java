/* Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks the mod names, with the traits it reads. */
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(settings().air()));
    public static final class_2248 field_10036 = register("fire", new class_4770(settings().method_9634().method_51371()));
    public static final class_2248 field_22089 = register("soul_fire", new class_4775(class_4970.class_2251.method_9630(field_10036)));
    /**
     * A plain block here, whereas Minecraft's lava is a fluid block backed by a flowing fluid.
     */
    public static final class_2248 field_10164 = register("lava", new class_2248(settings().liquid().method_9629(100f, 100f)));
    public static final class_2248 field_37568 = register("sculk", new class_2248(settings().method_9629(0.2f, 0.2f)));
    public static final class_2248 field_37569 = register("sculk_vein",
        new class_2248(settings().method_9634().method_51371().method_9629(0.2f, 0.2f)));
    /**
     * Sensor, shrieker and catalyst are plain blocks with no block entity here, unlike Minecraft's
     * own block classes for them.
     */
    public static final class_2248 field_28108 = register("sculk_sensor", new class_2248(settings().method_9629(1.5f, 1.5f)));
    public static final class_2248 field_37571 = register("sculk_shrieker", new class_2248(settings().method_9629(3f, 3f)));
    public static final class_2248 field_37570 = register("sculk_catalyst", new class_2248(settings().method_9629(3f, 3f)));
    public static final class_2248 field_38420 = register("reinforced_deepslate", new class_2248(settings().method_9629(55f, 1200f)));

    private class_2246() {}

    private static class_4970.class_2251 settings() { return class_4970.class_2251.method_9637(); }

    private static class_2248 register(String name, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", name), block);
    }
}
