/* Stand-in for Fabric Loader's Mixin start-up: a java agent that weaves the mod's mixins into classes as they load. */
package standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class Agent {
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/", "com/google/", "org/slf4j/", "org/junit/", "org/apache/maven/", "standin/"};

    public static void premain(String args, Instrumentation inst) {
        if (System.getProperty("mixin.service") == null) System.setProperty("mixin.service", MixinHost.class.getName());
        MixinBootstrap.init();
        // Mixin configs come from this one fabric.mod.json, whereas Fabric Loader gathers them
        // from every loaded mod.
        Loader.modJson().getAsJsonArray("mixins").forEach(e -> Mixins.addConfiguration(e.getAsString()));
        MixinHost.phase.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer mixin = MixinHost.transformer();
        // Weaving happens in an instrumentation transformer, whereas Fabric Loader weaves inside
        // its own Knot class loader.
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || loader == null) return null;
                for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
                try {
                    String dotted = name.replace('/', '.');
                    return mixin.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });
    }
}
