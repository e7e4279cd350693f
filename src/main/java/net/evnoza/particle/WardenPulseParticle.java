/*
 * Client-side particle built by its nested Factory that starts from a heavily scaled-down spawn
 * velocity. On each tick of method_3070 it fades linearly, grows its scale by 1.2% (about 1.4
 * times over 28 ticks), moves, then slows its lateral drift. Unlike EchoPortalParticle, it sets
 * its sprite once in the constructor and keeps no provider. Its colour never changes after
 * construction.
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
 * A Warden pulse wisp — a translucent glow that slowly grows, drifts
 * and fades out over its lifetime.
 */
@Environment(EnvType.CLIENT)
public class WardenPulseParticle extends class_4003 {

    protected WardenPulseParticle(
            class_638    world,
            double       x, double y, double z,
            double       vx, double vy, double vz,
            class_4002   spriteProvider
    ) {
        super(world, x, y, z, vx, vy, vz);

        // Colour and alpha
        this.field_3861 = 0.01f;         // R
        this.field_3842 = 0.50f;         // G
        this.field_3859 = 0.78f;         // B
        this.field_3841 = 0.55f;         // alpha

        // Lifetime: 28–39 ticks — a lingering glow
        this.field_3847 = 28 + field_3840.method_43048(12);

        // Scale: 0.12–0.20
        this.field_17867 = 0.12f + field_3840.method_43057() * 0.08f;

        // Scale down the given velocity, vertical motion much more than lateral
        this.field_3852 = vx * 0.18;
        // Example: a spawn velocity of (1, 1, 1) starts the particle at (0.18, 0.04, 0.18) per
        // tick.
        this.field_3869 = vy * 0.04;
        this.field_3850 = vz * 0.18;

        this.method_18142(spriteProvider);
    }

    @Override
    public void method_3070() {
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;

        // The age is compared before the increment, so field_3847 = 28 gives 28 updates before
        // removal.
        if (this.field_3866++ >= this.field_3847) {
            this.method_3085();
            return;
        }

        // Fade out steadily
        float progress = (float) this.field_3866 / (float) this.field_3847;
        // The fade is linear from the start: progress 0.5 gives alpha 0.275, and progress 1.0
        // gives 0.
        this.field_3841 = 0.55f * (1.0f - progress);

        // Very gentle scale-up over its life
        this.field_17867 *= 1.012f;

        // Slight air-resistance on lateral drift
        this.method_3069(this.field_3852, this.field_3869, this.field_3850);
        // Damping follows the move, so the first tick travels at the full scaled speed; vertical
        // speed is never damped.
        this.field_3852 *= 0.98;
        this.field_3850 *= 0.98;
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
            return new WardenPulseParticle(world, x, y, z, vx, vy, vz, sprites);
        }
    }
}
