/* Stand-in for Fabric API's ParticleFactoryRegistry: a factory per particle type, each given the sprite
 * provider of that type's particle definition. */
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_707;
import net.minecraft.class_7923;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();

    private final Map<class_2396<?>, class_707<?>> factories = new HashMap<>();

    private ParticleFactoryRegistry() {}

    public static ParticleFactoryRegistry getInstance() { return INSTANCE; }

    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> pending) {
        // Creates the factory at once, so a missing particle JSON throws here; Fabric waits for
        // resource loading.
        factories.put(type, pending.create(new FabricSpriteProvider(class_7923.field_41180.method_10221(type))));
    }

    public class_707<?> factoryFor(class_2396<?> type) { return factories.get(type); }

    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(FabricSpriteProvider provider);
    }
}
