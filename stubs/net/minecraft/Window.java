/* Stand-in for Minecraft's Window, reached by the mod only through MinecraftClient.getWindow(). */
package net.minecraft;

public record Window(int scaledWidth, int scaledHeight) {
    public int method_4486() { return scaledWidth; }

    public int method_4502() { return scaledHeight; }
}
