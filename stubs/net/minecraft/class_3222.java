/* Stand-in for Minecraft's ServerPlayerEntity (class_3222): advancements, teleport between worlds, and the
 * host's click paths (UseBlockCallback, then the held item's useOnBlock; useOnEntity on an entity). */
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final PlayerAdvancementTracker advancements = new PlayerAdvancementTracker();

    public class_3222(class_3218 world, String name) {
        super(world, name);
        setUuid(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public MinecraftServer method_5682() { return ((class_3218) world).method_8503(); }

    public PlayerAdvancementTracker method_14236() { return advancements; }

    public void method_14251(class_3218 target, double x, double y, double z, float yaw, float pitch) {
        if (target != world) {
            method_31472();
            target.method_8649(this);
        }
        method_5808(x, y, z, yaw, pitch);
    }

    /** A right-click on a block face, as the host does it. */
    public class_1269 interactBlock(class_1268 hand, class_2338 pos, class_2350 side) {
        BlockHitResult hit = new BlockHitResult(pos, side);
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(this, world, hand, hit);
        if (result != class_1269.field_5811) return result;
        class_1799 stack = method_5998(hand);
        if (stack.method_7960()) return class_1269.field_5811;
        return stack.method_7909().method_7884(new class_1838(this, hand, hit));
    }

    /** A right-click on an entity, as the host does it. */
    public class_1269 interactEntity(class_1297 entity, class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || !(entity instanceof class_1309 living)) return class_1269.field_5811;
        return stack.method_7909().method_7847(stack, this, living, hand);
    }
}
