/* Stand-in for Minecraft's StateManager (class_2689): one shared state object per combination of values. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class class_2689<O, S> {
    private final O owner;
    private final BiFunction<O, Map<class_2769<?>, Object>, S> factory;
    private final Map<Map<class_2769<?>, Object>, S> states = new HashMap<>();
    private final S defaultState;

    class_2689(O owner, List<class_2769<?>> properties, BiFunction<O, Map<class_2769<?>, Object>, S> factory) {
        this.owner = owner;
        this.factory = factory;
        Map<class_2769<?>, Object> defaults = new LinkedHashMap<>();
        for (class_2769<?> property : properties) defaults.put(property, property.values.get(0));
        this.defaultState = get(defaults);
    }

    public S method_11664() { return defaultState; }

    /**
     * States are made lazily on first lookup here; Minecraft's StateManager builds every
     * combination when it is constructed.
     */
    S get(Map<class_2769<?>, Object> values) {
        S state = states.get(values);
        if (state == null) {
            state = factory.apply(owner, values);
            states.put(values, state);
        }
        return state;
    }

    public static class class_2690<O, S> {
        final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690<O, S> method_11667(class_2769<?>... added) {
            // Duplicate or misnamed properties are accepted here; Minecraft's builder rejects
            // them.
            properties.addAll(Arrays.asList(added));
            return this;
        }
    }
}
