/* Stand-in for Minecraft's SpriteProvider (class_4002). */
package net.minecraft;

public interface class_4002 {
    Sprite method_18139(int age, int maxAge);

    Sprite method_18138(class_5819 random);
}
