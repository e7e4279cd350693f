/* Stand-in for Minecraft's SoulFireBlock (class_4775). */
package net.minecraft;

public class class_4775 extends class_4770 {
    public class_4775(class_4970.class_2251 settings) {
        super(settings);
    }
}
