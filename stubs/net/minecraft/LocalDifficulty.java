/* Stand-in for Minecraft's LocalDifficulty, reached by the mod only through ServerWorld.getLocalDifficulty(). */
package net.minecraft;

public record LocalDifficulty(long worldTime) {}
