/* Stand-in for Minecraft's AbstractFireBlock (class_4770): the base every fire block shares. */
package net.minecraft;

public class class_4770 extends class_2248 {
    public class_4770(class_4970.class_2251 settings) {
        super(settings);
    }
}
