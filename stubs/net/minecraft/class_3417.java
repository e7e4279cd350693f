/* Stand-in for Minecraft's SoundEvents (class_3417): the sounds the mod names, each a distinct event. */
package net.minecraft;

public final class class_3417 {
    /**
     * Each sound's identifier path here is its field name, not Minecraft's sound id.
     */
    public static final class_3414 field_14993 = new class_3414("field_14993");
    public static final class_3414 field_15145 = new class_3414("field_15145");
    public static final class_3414 field_37358 = new class_3414("field_37358");
    public static final class_3414 field_37359 = new class_3414("field_37359");
    public static final class_3414 field_38062 = new class_3414("field_38062");
    public static final class_3414 field_38063 = new class_3414("field_38063");
    public static final class_3414 field_38067 = new class_3414("field_38067");
    public static final class_3414 field_38068 = new class_3414("field_38068");
    public static final class_3414 field_38075 = new class_3414("field_38075");
    public static final class_3414 field_38830 = new class_3414("field_38830");

    private class_3417() {}
}
