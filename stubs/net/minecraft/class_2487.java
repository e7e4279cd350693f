/* Stand-in for Minecraft's NbtCompound (class_2487). */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10544(String key, long value) { values.put(key, value); }

    public void method_10569(String key, int value) { values.put(key, value); }

    public void method_10582(String key, String value) { values.put(key, value); }

    public void method_10566(String key, class_2520 element) { values.put(key, element); }

    public boolean method_10545(String key) { return values.containsKey(key); }

    public long method_10537(String key) { return values.get(key) instanceof Long l ? l : 0L; }

    public int method_10550(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    public String method_10558(String key) { return values.get(key) instanceof String s ? s : ""; }

    /** The list under the key if its elements are of that type (an empty list counts), else a new empty list. */
    public class_2499 method_10554(String key, int type) {
        if (values.get(key) instanceof class_2499 list && (list.isEmpty() || list.type() == type)) return list;
        return new class_2499();
    }
}
