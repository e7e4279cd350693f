/* Stand-in for Minecraft's Direction (class_2350) and its Axis, in the game's order. */
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0),
    field_11036(0, 1, 0),
    field_11043(0, 0, -1),
    field_11035(0, 0, 1),
    field_11039(-1, 0, 0),
    field_11034(1, 0, 0);

    final int offsetX;
    final int offsetY;
    final int offsetZ;

    class_2350(int x, int y, int z) {
        this.offsetX = x;
        this.offsetY = y;
        this.offsetZ = z;
    }

    public class_2350 method_10153() {
        return values()[ordinal() ^ 1];
    }

    public enum class_2351 {
        field_11048("x"),
        field_11052("y"),
        field_11051("z");

        private final String name;

        class_2351(String name) {
            this.name = name;
        }

        public String method_10174() { return name; }

        public static class_2351 method_10177(String name) {
            for (class_2351 axis : values()) if (axis.name.equals(name)) return axis;
            return null;
        }

        @Override
        public String toString() { return name; }
    }
}
