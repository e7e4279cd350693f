/* Stand-in for Minecraft's StatusEffectInstance (class_1293). */
package net.minecraft;

public class class_1293 {
    private final StatusEffect effect;
    private final int duration;

    public class_1293(StatusEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
    }

    public StatusEffect method_5579() { return effect; }

    public int method_5584() { return duration; }
}
