/* Stand-in host helper: reads the JSON resources (lang, data, particle files) from the classpath. */
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class HostResources {
    private HostResources() {}

    /** The parsed JSON object at that classpath path, or null when there is none. */
    public static JsonObject json(String path) {
        InputStream in = HostResources.class.getClassLoader().getResourceAsStream(path);
        if (in == null) return null;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }
}
