/* Stand-in for Minecraft's LivingEntity (class_1309): health, status effects, and death, which calls the loot drop (method_16077). */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<StatusEffect, class_1293> effects = new HashMap<>();
    private float health;
    private boolean dead;

    protected class_1309(class_1299<?> type, class_1937 world, float health) {
        super(type, world);
        this.health = health;
    }

    public float method_6032() { return health; }

    public boolean method_29504() { return dead; }

    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public boolean method_6016(StatusEffect effect) { return effects.remove(effect) != null; }

    public boolean method_6059(StatusEffect effect) { return effects.containsKey(effect); }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (dead) return false;
        health -= amount;
        if (health <= 0) method_6078(source);
        return true;
    }

    /** Death: the loot drops (caused by a player when the attacker is one) and the body leaves the world. */
    public void method_6078(class_1282 source) {
        dead = true;
        method_16077(source, source.method_5529() instanceof class_1657);
        method_31472();
    }

    /** The stand-in has no loot tables, so nothing drops here by itself; mixins add to it. */
    protected void method_16077(class_1282 source, boolean causedByPlayer) {
    }
}
