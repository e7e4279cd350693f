/* Stand-in for Minecraft's RegistryKeys (class_7924): the registry keys the mod names. */
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.ofRegistry("dimension");
    public static final class_5321<class_2378<class_3195>> field_41246 = class_5321.ofRegistry("worldgen/structure");
    static final class_5321<class_2378<class_1761>> ITEM_GROUP = class_5321.ofRegistry("item_group");

    private class_7924() {}
}
