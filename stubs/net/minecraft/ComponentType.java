/* Stand-in for Minecraft's ComponentType, reached by the mod only through the DataComponentTypes constants. */
package net.minecraft;

public final class ComponentType<T> {
    private final String name;

    ComponentType(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
