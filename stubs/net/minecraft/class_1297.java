/* Stand-in for Minecraft's Entity (class_1297): position, box, UUID, name, world, sneaking, fire and drops. */
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    final class_1299<?> type;
    class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private boolean sneaking;
    private int fireTicks;
    public int field_6012;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1937 method_37908() { return world; }

    public MinecraftServer method_5682() {
        return world instanceof class_3218 sw ? sw.method_8503() : null;
    }

    public UUID method_5667() { return uuid; }

    protected void setUuid(UUID uuid) { this.uuid = uuid; }

    /**
     * Always the type's plain name, such as "Warden"; Minecraft prefers a custom name and
     * translates the type's name.
     */
    public class_2561 method_5477() { return class_2561.method_43470(type.name); }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public class_243 method_19538() { return new class_243(x, y, z); }

    public class_2338 method_24515() { return class_2338.method_49638(method_19538()); }

    public float method_36454() { return yaw; }

    public float method_36455() { return pitch; }

    public class_238 method_5829() {
        double half = type.width / 2;
        return new class_238(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public double method_5649(double ox, double oy, double oz) {
        double dx = x - ox, dy = y - oy, dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5707(class_243 pos) { return method_5649(pos.field_1352, pos.field_1351, pos.field_1350); }

    public boolean method_5715() { return sneaking; }

    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }

    public boolean method_5753() { return type.fireImmune; }

    public int method_20802() { return fireTicks; }

    public void method_5639(float seconds) { fireTicks = Math.max(fireTicks, (int) (seconds * 20)); }

    public boolean method_5643(class_1282 source, float amount) { return false; }

    /** Drops the stack as an item entity at this entity's position. */
    public ItemEntity method_5775(class_1799 stack) {
        if (stack.method_7960() || world == null) return null;
        ItemEntity item = new ItemEntity(world, x, y, z, stack);
        world.method_8649(item);
        return item;
    }

    /**
     * Only removes the entity from its world's list; no removed state is set, unlike Minecraft's
     * discard.
     */
    public void method_31472() {
        if (world != null) world.entities.remove(this);
    }
}
