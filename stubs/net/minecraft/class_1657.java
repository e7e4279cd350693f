/* Stand-in for Minecraft's PlayerEntity (class_1657): inventory, hands and abilities. */
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private final PlayerAbilities abilities = new PlayerAbilities();
    private final String name;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world, 20f);
        this.name = name;
    }

    @Override
    public class_2561 method_5477() { return class_2561.method_43470(name); }

    public class_1661 method_31548() { return inventory; }

    public PlayerAbilities method_31549() { return abilities; }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.method_5438(inventory.field_7545) : method_6079();
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        inventory.method_5447(hand == class_1268.field_5808 ? inventory.field_7545 : class_1661.OFF_HAND, stack);
    }

    public class_1799 method_6079() { return inventory.method_5438(class_1661.OFF_HAND); }
}
