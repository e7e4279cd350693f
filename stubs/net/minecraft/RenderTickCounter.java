/* Stand-in for Minecraft's RenderTickCounter, reached by the mod only as the HUD callback's argument. */
package net.minecraft;

public record RenderTickCounter(float tickDelta) {
    public float method_60637(boolean ignoreFreeze) { return tickDelta; }
}
