/* Stand-in for Minecraft's ItemEntity, reached by the mod only through Entity.dropStack(). */
package net.minecraft;

public class ItemEntity extends class_1297 {
    private final class_1799 stack;

    ItemEntity(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.field_6052, world);
        this.stack = stack;
        method_5814(x, y, z);
    }

    public class_1799 getStack() { return stack; }
}
