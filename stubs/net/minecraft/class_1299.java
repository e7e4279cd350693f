/* Stand-in for Minecraft's EntityType (class_1299): the kinds of entity, their size and how to create one. */
package net.minecraft;

import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_7260> field_38095 = new class_1299<>("Warden", 0.9, 2.9, true, class_7260::new);
    public static final class_1299<class_3222> field_6097 = new class_1299<>("Player", 0.6, 1.8, false, null);
    /**
     * With no factory, method_5883 gives null for this type, where Minecraft builds an item
     * entity.
     */
    public static final class_1299<ItemEntity> field_6052 = new class_1299<>("Item", 0.25, 0.25, false, null);

    final String name;
    final double width;
    final double height;
    final boolean fireImmune;
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    class_1299(String name, double width, double height, boolean fireImmune, BiFunction<class_1299<T>, class_1937, T> factory) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
        this.factory = factory;
    }

    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.apply(this, world);
    }
}
