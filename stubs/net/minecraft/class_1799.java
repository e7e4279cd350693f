/* Stand-in for Minecraft's ItemStack (class_1799): count, damage that breaks the stack at its max, and components. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private final Map<ComponentType<?>, Object> components = new HashMap<>();
    private int count;
    private int damage;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    public boolean method_7960() { return count <= 0 || item == class_1802.field_8162; }

    public boolean method_31574(class_1792 other) { return method_7909() == other; }

    public int method_7947() { return method_7960() ? 0 : count; }

    public void method_7934(int amount) { count -= amount; }

    public int method_7919() { return damage; }

    /** Adds damage; at the item's max damage the stack breaks. A creative player's stack takes none. */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        // No Unbreaking roll or break notice happens here, unlike Minecraft, where enchantments
        // can spare the damage and the holder is told when the item breaks.
        if (item.maxDamage <= 0) return;
        if (entity instanceof class_1657 p && p.method_31549().field_7477) return;
        damage += amount;
        if (damage >= item.maxDamage) {
            method_7934(1);
            damage = 0;
        }
    }

    public <T> T method_57379(ComponentType<T> type, T value) {
        @SuppressWarnings("unchecked") T old = (T) components.put(type, value);
        return old;
    }

    public <T> T method_57381(ComponentType<T> type) {
        @SuppressWarnings("unchecked") T old = (T) components.remove(type);
        return old;
    }

    /**
     * Sees only values set on this stack, so a component the item has by default gives null here,
     * unlike Minecraft, whose stack falls back to the item's default components.
     */
    public <T> T method_57824(ComponentType<T> type) {
        @SuppressWarnings("unchecked") T value = (T) components.get(type);
        return value;
    }

    @Override
    public String toString() { return method_7947() + " " + method_7909(); }
}
