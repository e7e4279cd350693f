/* Stand-in for Minecraft's RenderLayer (class_1921): the two layers the mod names. */
package net.minecraft;

public final class class_1921 {
    private static final class_1921 TRANSLUCENT = new class_1921("translucent");
    private static final class_1921 CUTOUT = new class_1921("cutout");

    private final String name;

    private class_1921(String name) {
        this.name = name;
    }

    public static class_1921 method_23583() { return TRANSLUCENT; }

    public static class_1921 method_23581() { return CUTOUT; }

    @Override
    public String toString() { return name; }
}
