/* Stand-in for Minecraft's TagKey (class_6862); its members are read from the data pack tag file. */
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    /** Reads data/<ns>/tags/<registry path>/<path>.json from the classpath. */
    Set<class_2960> members() {
        Set<class_2960> ids = new HashSet<>();
        JsonObject json = HostResources.json("data/" + id.method_12836() + "/tags/"
            + registry.method_29177().method_12832() + "/" + id.method_12832() + ".json");
        if (json != null)
            for (JsonElement value : json.getAsJsonArray("values")) ids.add(class_2960.method_12829(value.getAsString()));
        return ids;
    }
}
