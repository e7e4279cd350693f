/* Stand-in for Minecraft's GameEvent (class_5712): the game events the mod emits, each a distinct event. */
package net.minecraft;

public final class class_5712 {
    public static final class_5712 field_28152 = new class_5712("field_28152");
    public static final class_5712 field_28165 = new class_5712("field_28165");
    public static final class_5712 field_28178 = new class_5712("field_28178");
    public static final class_5712 field_28727 = new class_5712("field_28727");
    public static final class_5712 field_37676 = new class_5712("field_37676");
    public static final class_5712 field_39446 = new class_5712("field_39446");

    private final String name;

    private class_5712(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
