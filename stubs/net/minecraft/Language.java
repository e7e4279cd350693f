/* Stand-in for Minecraft's Language: en_us texts from assets/<ns>/lang/en_us.json, for each mod
 * whose fabric.mod.json is on the classpath. */
package net.minecraft;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class Language {
    private static Map<String, String> texts;

    private Language() {}

    static synchronized String get(String key) {
        if (texts == null) texts = load();
        return texts.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        try {
            // Reads only en_us from each fabric.mod.json mod, so there are no vanilla or
            // other-language texts, unlike Minecraft.
            Enumeration<URL> mods = Language.class.getClassLoader().getResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    String id = JsonParser.parseReader(reader).getAsJsonObject().get("id").getAsString();
                    JsonObject lang = HostResources.json("assets/" + id + "/lang/en_us.json");
                    if (lang != null) lang.entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the lang files", e);
        }
        return map;
    }
}
