/* Stand-in for Minecraft's RegistryEntry (class_6880): an entry known by the id it is registered under,
 * which answers whether a data pack tag lists it. */
package net.minecraft;

public final class class_6880<T> {
    private final class_2960 id;

    class_6880(class_2960 id) {
        this.id = id;
    }

    public boolean method_40220(class_6862<T> tag) { return id != null && tag.members().contains(id); }
}
