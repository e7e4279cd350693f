/* Stand-in for Minecraft's MapColor (class_3620): the one colour the mod names. */
package net.minecraft;

public final class class_3620 {
    public static final class_3620 field_16026 = new class_3620();

    private class_3620() {}
}
