/* Stand-in for Fabric API's HudRenderCallback: called on each HUD render. */
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.RenderTickCounter;
import net.minecraft.class_332;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>(listeners -> (context, counter) -> {
        for (HudRenderCallback listener : listeners) listener.onHudRender(context, counter);
    });

    void onHudRender(class_332 drawContext, RenderTickCounter tickCounter);
}
