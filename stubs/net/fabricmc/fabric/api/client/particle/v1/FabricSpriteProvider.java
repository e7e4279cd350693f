/* Stand-in for Fabric API's FabricSpriteProvider: the sprites named by assets/<ns>/particles/<name>.json. */
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.HostResources;
import net.minecraft.Sprite;
import net.minecraft.class_2960;
import net.minecraft.class_4002;
import net.minecraft.class_5819;

public class FabricSpriteProvider implements class_4002 {
    private final List<Sprite> sprites = new ArrayList<>();

    FabricSpriteProvider(class_2960 particle) {
        String path = "assets/" + particle.method_12836() + "/particles/" + particle.method_12832() + ".json";
        JsonObject json = HostResources.json(path);
        if (json == null) throw new IllegalStateException("Missing particle definition " + path);
        for (JsonElement texture : json.getAsJsonArray("textures")) sprites.add(new Sprite(class_2960.method_12829(texture.getAsString())));
        if (sprites.isEmpty()) throw new IllegalStateException("No textures in " + path);
    }

    @Override
    public Sprite method_18139(int age, int maxAge) {
        // Splits the lifetime into equal slices: with 4 sprites and maxAge 7, age 5 gives 20/8=2.
        // Minecraft uses age*(size-1)/maxAge instead.
        return sprites.get(Math.min(sprites.size() - 1, age * sprites.size() / Math.max(1, maxAge + 1)));
    }

    @Override
    public Sprite method_18138(class_5819 random) { return sprites.get(random.method_43048(sprites.size())); }
}
