/* Stand-in for Minecraft's StructureStart (class_3449): a placed structure and its bounds. */
package net.minecraft;

public class class_3449 {
    private final class_3195 structure;
    private final class_3341 box;

    class_3449(class_3195 structure, class_3341 box) {
        this.structure = structure;
        this.box = box;
    }

    public boolean method_16657() { return true; }

    public class_3195 method_16656() { return structure; }

    public class_3341 method_14969() { return box; }
}
