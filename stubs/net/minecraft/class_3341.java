/* Stand-in for Minecraft's BlockBox (class_3341). */
package net.minecraft;

public class class_3341 {
    private final int minX, minY, minZ, maxX, maxY, maxZ;

    /**
     * Inverted bounds stay as given; Minecraft's BlockBox swaps them.
     */
    public class_3341(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public class_2338 method_22874() {
        return new class_2338(minX + (maxX - minX + 1) / 2, minY + (maxY - minY + 1) / 2, minZ + (maxZ - minZ + 1) / 2);
    }
}
