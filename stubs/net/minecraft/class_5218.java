/* Stand-in for Minecraft's WorldSavePath (class_5218): a path inside the save folder. */
package net.minecraft;

public record class_5218(String relative) {
    public static final class_5218 field_24188 = new class_5218(".");
}
