/* Stand-in for Minecraft's MinecraftClient (class_310): the client singleton with its player, world and
 * window; joining, leaving, the client tick and the HUD render, as the host drives them. */
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    private final Window window = new Window(427, 240);
    private final ClientPlayNetworkHandler handler = new ClientPlayNetworkHandler();
    public class_746 field_1724;
    public class_638 field_1687;

    public static class_310 method_1551() { return INSTANCE; }

    public Window method_22683() { return window; }

    public void join(class_638 world, class_746 player) {
        field_1687 = world;
        field_1724 = player;
        world.method_8649(player);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, new PacketSender(), this);
    }

    /** The player moves to another client world, as after a change of dimension. */
    public void changeWorld(class_638 world) {
        field_1724.method_31472();
        world.method_8649(field_1724);
        field_1687 = world;
    }

    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, this);
        field_1724 = null;
        field_1687 = null;
    }

    public void tick() {
        if (field_1687 != null && field_1724 != null) {
            field_1687.tick(field_1724);
            field_1724.field_6012++;
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public class_332 renderHud(float tickDelta) {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, new RenderTickCounter(tickDelta));
        return context;
    }
}
