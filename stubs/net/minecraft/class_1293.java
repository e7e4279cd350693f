/* Stand-in for Minecraft's StatusEffectInstance (class_1293). */
package net.minecraft;

public class class_1293 {
    private final StatusEffect effect;

    /**
     * Only the effect is kept; the other arguments are ignored.
     */
    public class_1293(StatusEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
    }

    public StatusEffect method_5579() { return effect; }
}
