/* Stand-in for Minecraft's SpriteBillboardParticle (class_4003): a billboard showing a sprite from a provider. */
package net.minecraft;

public abstract class class_4003 extends class_3940 {
    private Sprite sprite;

    protected class_4003(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        super(world, x, y, z, vx, vy, vz);
    }

    public void method_18142(class_4002 provider) { sprite = provider.method_18139(field_3866, field_3847); }

    public Sprite sprite() { return sprite; }
}
