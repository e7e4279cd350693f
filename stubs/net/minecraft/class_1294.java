/* Stand-in for Minecraft's StatusEffects (class_1294): the one effect the mod names. */
package net.minecraft;

public final class class_1294 {
    public static final StatusEffect field_5916 = new StatusEffect("nausea");

    private class_1294() {}
}
