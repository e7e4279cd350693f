/* Stand-in for Minecraft's Sprite, reached by the mod only through a SpriteProvider: a texture id. */
package net.minecraft;

public record Sprite(class_2960 texture) {}
