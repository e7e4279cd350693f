/* Stand-in for Minecraft's Property (class_2769): a named block-state property with its values. */
package net.minecraft;

import java.util.List;

public abstract class class_2769<T> {
    private final String name;
    final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String method_11899() { return name; }

    @Override
    public String toString() { return name; }
}
