/* Stand-in for Minecraft's AbstractBlock (class_4970): the overridable block behaviour and the block settings. */
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
    final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    /**
     * A collidable block gets the full cube directly, whereas Minecraft returns the state's
     * outline shape, so an overridden outline shape does not change collision here.
     */
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable ? class_259.method_1077() : class_259.method_1073();
    }

    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) { return true; }

    /**
     * The placement context is ignored, whereas Minecraft also refuses replacement when the held
     * stack is this block's own item.
     */
    protected boolean method_9616(class_2680 state, class_1750 context) { return settings.replaceable; }

    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {}

    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {}

    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {}

    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    /** Called with a state, the world and a position; used for the solid-block override. */
    public interface class_4973 {
        boolean test(class_2680 state, class_1922 world, class_2338 pos);
    }

    public static class class_2251 implements Cloneable {
        boolean collidable = true;
        boolean replaceable;
        boolean air;
        boolean liquid;
        boolean dropsNothing;
        float hardness;
        float resistance;
        ToIntFunction<class_2680> luminance = state -> 0;
        class_3620 mapColor;
        class_2498 sounds;
        class_3619 pistonBehavior;
        class_4973 solidBlock;
        class_4973 suffocates;
        class_4973 blockVision;

        public static class_2251 method_9637() { return new class_2251(); }

        public static class_2251 method_9630(class_4970 block) {
            try {
                return (class_2251) block.settings.clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }

        public class_2251 method_31710(class_3620 color) { mapColor = color; return this; }

        public class_2251 method_9634() { collidable = false; return this; }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = resistance;
            return this;
        }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; }

        public class_2251 method_9626(class_2498 sounds) { this.sounds = sounds; return this; }

        public class_2251 method_42327() { dropsNothing = true; return this; }

        public class_2251 method_50012(class_3619 behavior) { pistonBehavior = behavior; return this; }

        public class_2251 method_51371() { replaceable = true; return this; }

        public class_2251 method_26236(class_4973 predicate) { solidBlock = predicate; return this; }

        public class_2251 method_26243(class_4973 predicate) { suffocates = predicate; return this; }

        public class_2251 method_26245(class_4973 predicate) { blockVision = predicate; return this; }

        class_2251 air() { air = true; return method_9634().method_51371(); }

        class_2251 liquid() { liquid = true; return method_9634().method_51371(); }
    }
}
