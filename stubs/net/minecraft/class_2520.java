/* Stand-in for Minecraft's NbtElement (class_2520): compounds and lists; the leaf values are kept as
 * Integer, Long and String. */
package net.minecraft;

public interface class_2520 {
    byte INT = 3, LONG = 4, STRING = 8, LIST = 9, COMPOUND = 10;

    static byte typeOf(Object value) {
        if (value instanceof Integer) return INT;
        if (value instanceof Long) return LONG;
        if (value instanceof String) return STRING;
        if (value instanceof class_2499) return LIST;
        if (value instanceof class_2487) return COMPOUND;
        throw new IllegalArgumentException("Not an NBT value: " + value);
    }
}
