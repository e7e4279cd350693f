/* Stand-in for Minecraft's ItemGroups (class_7706): the keys of the two tabs the mod names. */
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_41060 = tab("tools_and_utilities");
    public static final class_5321<class_1761> field_40202 = tab("combat");

    private class_7706() {}

    private static class_5321<class_1761> tab(String path) {
        return class_5321.method_29179(class_7924.ITEM_GROUP, class_2960.method_60655("minecraft", path));
    }
}
