/* Stand-in for Minecraft's WorldAccess (class_1936): block reads and writes. */
package net.minecraft;

public interface class_1936 extends class_4538 {
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    default boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }
}
