/* Stand-in for Minecraft's ServerAdvancementLoader, reached by the mod only through
 * MinecraftServer.getAdvancementLoader(): reads data/<ns>/advancement/<path>.json from the classpath. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;

public class ServerAdvancementLoader {
    private final Map<class_2960, Optional<class_8779>> loaded = new HashMap<>();

    public class_8779 method_12896(class_2960 id) {
        return loaded.computeIfAbsent(id, key -> {
            JsonObject json = HostResources.json("data/" + key.method_12836() + "/advancement/" + key.method_12832() + ".json");
            return json == null ? Optional.empty()
                : Optional.of(new class_8779(key, json.getAsJsonObject("criteria").keySet()));
        }).orElse(null);
    }
}
