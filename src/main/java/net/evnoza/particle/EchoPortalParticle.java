/*
 * Client-side particle built by its nested Factory from a spawn position and velocity. The
 * constructor randomizes lifetime, size and velocity. method_3070 then runs once per tick to age
 * it, fade it over the last 30% of its life, shift its colour on a sine wave, damp its rise and
 * move it. It re-selects its sprite from the stored provider on every tick.
 */
package net.evnoza.particle;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

/**
 * A single portal wisp — small, translucent, lazily floating upward
 * with a gentle colour shimmer.
 */
@Environment(EnvType.CLIENT)
public class EchoPortalParticle extends class_4003 {

    /**
     * Kept so method_3070 can call method_18142 on every tick, not only once in the constructor.
     */
    private final class_4002 spriteProvider;

    protected EchoPortalParticle(
            class_638    world,
            double       x, double y, double z,
            double       vx, double vy, double vz,
            class_4002   spriteProvider
    ) {
        super(world, x, y, z, vx, vy, vz);
        this.spriteProvider = spriteProvider;

        // Colour and alpha
        this.field_3861 = 0.02f;         // R
        this.field_3842 = 0.70f;         // G
        this.field_3859 = 0.87f;         // B
        this.field_3841 = 0.80f;         // alpha

        // Lifetime: 18–31 ticks — short so the cloud stays tight around the block surface
        this.field_3847 = 18 + field_3840.method_43048(14);

        this.field_17867 = 0.04f + field_3840.method_43057() * 0.09f; // scale 0.04–0.13

        // Velocity: very slow, slight random spread, then gentle upward drift
        this.field_3852 = vx + (field_3840.method_43058() - 0.5) * 0.04;
        this.field_3869 = vy + field_3840.method_43058() * 0.07 + 0.01;
        this.field_3850 = vz + (field_3840.method_43058() - 0.5) * 0.04;

        this.method_18142(spriteProvider);
    }

    @Override
    public void method_3070() {
        // Copies the current coordinates into the second set of fields before method_3069 changes
        // them at the end of the tick.
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;

        // The age is compared before it is incremented, so with field_3847 = 18 the particle gets
        // 18 full updates and is removed on the 19th call.
        if (this.field_3866++ >= this.field_3847) {
            this.method_3085();
            return;
        }

        this.method_18142(spriteProvider);

        // Gentle fade: stays bright for 70% of life, then fades out over the last 30%
        float progress = (float) this.field_3866 / (float) this.field_3847;
        if (progress > 0.70f) {
            // Example: progress 0.85 gives fadeProgress 0.5 and alpha 0.40; at progress 1.0 alpha
            // reaches 0.
            float fadeProgress = (progress - 0.70f) / 0.30f;
            this.field_3841 = 0.80f * (1.0f - fadeProgress);
        }

        // Subtle colour shimmer as it lives — very gentle sine oscillation
        float shimmer = (float) Math.sin(this.field_3866 * 0.28) * 0.08f;
        // shimmer stays within ±0.08 with a period of about 22 ticks. Blue therefore moves between
        // 0.79 and 0.95 and never reaches the 1.0 cap, while green moves the opposite way within
        // ±0.032 of 0.70.
        this.field_3859 = Math.min(1.0f, 0.87f + shimmer);
        this.field_3842 = Math.max(0.0f, 0.70f - shimmer * 0.4f);

        // Slowly damp the vertical velocity
        this.field_3869 *= 0.98f;

        // Only the vertical speed is damped; after 20 ticks it is about 0.67 of its start value,
        // while lateral speed stays constant.
        this.method_3069(this.field_3852, this.field_3869, this.field_3850);
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    // ── Factory ───────────────────────────────────────────────────────────────
    @Environment(EnvType.CLIENT)
    public static class Factory implements class_707<class_2400> {

        private final class_4002 sprites;

        public Factory(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 world,
                                           double x, double y, double z,
                                           double vx, double vy, double vz) {
            return new EchoPortalParticle(world, x, y, z, vx, vy, vz, sprites);
        }
    }
}
