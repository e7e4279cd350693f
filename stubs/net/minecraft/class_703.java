/* Stand-in for Minecraft's Particle (class_703): position, velocity, colour, age and lifetime; no rendering. */
package net.minecraft;

public abstract class class_703 {
    protected final class_638 world;
    protected final class_5819 field_3840;
    protected double field_3874, field_3854, field_3871;
    protected double field_3858, field_3838, field_3856;
    protected double field_3852, field_3869, field_3850;
    protected float field_3861 = 1f, field_3842 = 1f, field_3859 = 1f, field_3841 = 1f;
    protected int field_3866;
    /**
     * The lifetime starts fixed at 20 here, unlike the game's Particle, which picks a random
     * lifetime in its constructor.
     */
    protected int field_3847 = 20;
    private boolean dead;

    protected class_703(class_638 world, double x, double y, double z) {
        this.world = world;
        this.field_3840 = world.method_8409();
        this.field_3874 = this.field_3858 = x;
        this.field_3854 = this.field_3838 = y;
        this.field_3871 = this.field_3856 = z;
    }

    protected class_703(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        this(world, x, y, z);
        this.field_3852 = vx;
        this.field_3869 = vy;
        this.field_3850 = vz;
    }

    public void method_3070() {
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        if (field_3866++ >= field_3847) {
            method_3085();
            return;
        }
        // Moves by the plain velocity, with no gravity, drag or collision, unlike the game's
        // Particle tick.
        method_3069(field_3852, field_3869, field_3850);
    }

    public void method_3069(double dx, double dy, double dz) {
        field_3874 += dx;
        field_3854 += dy;
        field_3871 += dz;
    }

    public void method_3085() { dead = true; }

    public boolean method_3086() { return !dead; }

    public abstract class_3999 method_18122();

    public int age() { return field_3866; }

    public int maxAge() { return field_3847; }

    public float alpha() { return field_3841; }

    public class_243 position() { return new class_243(field_3874, field_3854, field_3871); }
}
