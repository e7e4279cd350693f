/* Stand-in for Minecraft's ClientWorld (class_638): particles asked for are kept, and made through the
 * registered factory where there is one. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

public class class_638 extends class_1937 {
    /** A particle asked for at a position. */
    public record ParticleRequest(class_2394 type, double x, double y, double z) {}

    public final List<ParticleRequest> particleRequests = new ArrayList<>();
    public final List<class_703> particles = new ArrayList<>();

    public class_638(class_5321<class_1937> key) {
        super(key, true);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void method_8406(class_2394 type, double x, double y, double z, double vx, double vy, double vz) {
        particleRequests.add(new ParticleRequest(type, x, y, z));
        class_707 factory = type instanceof class_2396<?> t ? ParticleFactoryRegistry.getInstance().factoryFor(t) : null;
        if (factory != null) particles.add(factory.method_3090(type, this, x, y, z, vx, vy, vz));
    }

    /** One client tick: display ticks of the blocks within 16 of the player, then the live particles. */
    void tick(class_1657 player) {
        class_2338 at = player.method_24515();
        for (var entry : List.copyOf(blocks.entrySet())) {
            class_2338 pos = class_2338.method_10092(entry.getKey());
            if (Math.abs(pos.method_10263() - at.method_10263()) <= 16 && Math.abs(pos.method_10264() - at.method_10264()) <= 16
                    && Math.abs(pos.method_10260() - at.method_10260()) <= 16) {
                entry.getValue().method_26204().method_9496(entry.getValue(), this, pos, method_8409());
            }
        }
        for (class_703 particle : List.copyOf(particles)) particle.method_3070();
        particles.removeIf(p -> !p.method_3086());
        time++;
    }
}
