/* Stand-in for Minecraft's Registry (class_2378): entries registered and looked up by identifier. */
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Already registered: " + id);
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    /** The entry registered under an id, or null. */
    public T method_10223(class_2960 id) { return byId.get(id); }

    /** The id an entry was registered under, or null. */
    public class_2960 method_10221(T entry) { return ids.get(entry); }

    /** The registry entry for a value, known by the id it was registered under. */
    public class_6880<T> method_47983(T value) { return new class_6880<>(ids.get(value)); }
}
