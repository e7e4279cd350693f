/* Stand-in for Minecraft's Item (class_1792) and its settings: stack size, durability, and the overridable
 * use, tooltip and glint behaviour. */
package net.minecraft;

import java.util.List;

public class class_1792 {
    final int maxDamage;

    public class_1792(class_1793 settings) {
        this.maxDamage = settings.maxDamage;
    }

    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }

    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        return class_1269.field_5811;
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {}

    public int method_7837() { return 0; }

    /** The stand-in has no enchantments, so by itself no item glints. */
    public boolean method_7886(class_1799 stack) { return false; }

    @Override
    public String toString() { return String.valueOf(class_7923.field_41178.method_10221(this)); }

    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;
        boolean fireproof;
        class_1814 rarity = class_1814.field_8906;

        public class_1793 method_7889(int count) { maxCount = count; return this; }

        public class_1793 method_7895(int damage) { maxDamage = damage; maxCount = 1; return this; }

        public class_1793 method_24359() { fireproof = true; return this; }

        public class_1793 method_7894(class_1814 rarity) { this.rarity = rarity; return this; }
    }

    /** Where a tooltip is shown. */
    public interface class_9635 {
        class_9635 field_51353 = new class_9635() {};
    }
}
