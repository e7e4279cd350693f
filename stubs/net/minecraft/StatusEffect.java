/* Stand-in for Minecraft's StatusEffect, reached by the mod only through the StatusEffects constants. */
package net.minecraft;

public final class StatusEffect {
    private final String name;

    StatusEffect(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
