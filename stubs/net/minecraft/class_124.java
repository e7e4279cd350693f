/* Stand-in for Minecraft's Formatting (class_124): the two the mod names. */
package net.minecraft;

public enum class_124 { field_1062, field_1080 }
