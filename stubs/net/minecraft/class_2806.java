/* Stand-in for Minecraft's ChunkStatus (class_2806): the one status the mod names. */
package net.minecraft;

public final class class_2806 {
    public static final class_2806 field_16423 = new class_2806();

    private class_2806() {}
}
