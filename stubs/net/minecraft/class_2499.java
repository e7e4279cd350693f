/* Stand-in for Minecraft's NbtList (class_2499): a list of elements of one type. */
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<Object> implements class_2520 {
    byte type() { return isEmpty() ? 0 : class_2520.typeOf(get(0)); }

    public class_2487 method_10602(int index) {
        return get(index) instanceof class_2487 c ? c : new class_2487();
    }
}
