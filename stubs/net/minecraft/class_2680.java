/* Stand-in for Minecraft's BlockState (class_2680): a block with property values and the traits the mod reads. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Object> values;

    class_2680(class_2248 block, Map<class_2769<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() { return block; }

    public boolean method_27852(class_2248 other) { return block == other; }

    public boolean method_26215() { return block.settings.air; }

    public boolean method_45474() { return block.settings.replaceable; }

    public boolean method_51176() { return block.settings.liquid; }

    public float method_26214(class_1922 world, class_2338 pos) { return block.settings.hardness; }

    public boolean method_26212(class_1922 world, class_2338 pos) {
        class_4970.class_4973 solid = block.settings.solidBlock;
        return solid != null ? solid.test(this, world, pos) : !method_26215() && fullCollision(world, pos);
    }

    /**
     * The side is ignored and any full collision cube counts, whereas Minecraft checks the face on
     * that side of the block's shape.
     */
    public boolean method_26206(class_1922 world, class_2338 pos, class_2350 side) {
        return fullCollision(world, pos);
    }

    boolean fullCollision(class_1922 world, class_2338 pos) {
        return block.method_9549(this, world, pos, class_3726.method_16194()) == class_259.method_1077();
    }

    @SuppressWarnings("unchecked")
    public <T> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property + " on " + block);
        return (T) values.get(property);
    }

    public <T> class_2680 method_11657(class_2769<T> property, T value) {
        if (!values.containsKey(property) || !property.values.contains(value)) {
            throw new IllegalArgumentException("Cannot set " + property + " to " + value + " on " + block);
        }
        Map<class_2769<?>, Object> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return block.field_10647.get(changed);
    }

    @Override
    public String toString() { return "Block{" + class_7923.field_41175.method_10221(block) + "}" + values; }
}
