/* Stand-in for Minecraft's MobEntity (class_1308): navigation target, attack target and spawn set-up. */
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    private final EntityNavigation navigation = new EntityNavigation();
    private class_1309 target;

    protected class_1308(class_1299<?> type, class_1937 world, float health) {
        super(type, world, health);
    }

    public EntityNavigation method_5942() { return navigation; }

    public void method_5980(class_1309 target) { this.target = target; }

    public class_1309 method_5968() { return target; }

    /**
     * Returns data untouched; Minecraft's version also randomises the mob, such as whether it is
     * left-handed.
     */
    public class_1315 method_5943(class_3218 world, LocalDifficulty difficulty, class_3730 reason, class_1315 data) {
        return data;
    }
}
