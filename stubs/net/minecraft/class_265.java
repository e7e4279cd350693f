/* Stand-in for Minecraft's VoxelShape (class_265): here either empty or the full cube. */
package net.minecraft;

public final class class_265 {
    final boolean empty;

    class_265(boolean empty) {
        this.empty = empty;
    }
}
