/* Stand-in for Minecraft's DamageSource (class_1282): a kind of damage and the entity behind it, if any. */
package net.minecraft;

public class class_1282 {
    private final class_1297 attacker;

    public class_1282(String name, class_1297 attacker) {
        this.attacker = attacker;
    }

    public class_1297 method_5529() { return attacker; }
}
