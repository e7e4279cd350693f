/* Stand-in for Minecraft's Items (class_1802): the empty item and vanilla flint and steel. */
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8884 = register("flint_and_steel", new class_1792(new class_1792.class_1793().method_7895(64)));

    private class_1802() {}

    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", name), item);
    }
}
