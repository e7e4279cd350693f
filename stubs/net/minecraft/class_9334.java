/* Stand-in for Minecraft's DataComponentTypes (class_9334): the one component the mod names. */
package net.minecraft;

public final class class_9334 {
    public static final ComponentType<Boolean> field_49641 = new ComponentType<>("enchantment_glint_override");

    private class_9334() {}
}
