/* Stand-in for Minecraft's Structure (class_3195): a structure kind known by its identifier. */
package net.minecraft;

public class class_3195 {
    final class_2960 id;

    public class_3195(class_2960 id) {
        this.id = id;
    }

    @Override
    public String toString() { return "Structure{" + id + "}"; }
}
