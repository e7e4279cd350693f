/* Stand-in for Minecraft's WardenEntity (class_7260): anger kept per entity. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_7260 extends class_1308 {
    private final Map<UUID, Integer> anger = new HashMap<>();

    public class_7260(class_1299<class_7260> type, class_1937 world) {
        super(type, world, 500f);
    }

    public void method_42212(class_1297 entity, int amount, boolean listening) {
        // Amounts add up with no cap here, unlike the game's warden anger.
        anger.merge(entity.method_5667(), amount, Integer::sum);
    }

    public int angerAt(class_1297 entity) { return anger.getOrDefault(entity.method_5667(), 0); }
}
