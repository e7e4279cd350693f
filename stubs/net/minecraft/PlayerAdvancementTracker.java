/* Stand-in for Minecraft's PlayerAdvancementTracker, reached by the mod only through
 * ServerPlayerEntity.getAdvancementTracker(): it grants a criterion only if the advancement has it. */
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PlayerAdvancementTracker {
    private final Map<class_2960, Set<String>> done = new HashMap<>();

    public boolean method_12878(class_8779 advancement, String criterion) {
        if (!advancement.criteria().contains(criterion)) return false;
        return done.computeIfAbsent(advancement.id(), id -> new HashSet<>()).add(criterion);
    }

    public boolean hasCriterion(class_2960 advancement, String criterion) {
        return done.getOrDefault(advancement, Set.of()).contains(criterion);
    }
}
