/*
 * Client-side setup. It registers render layers and particle factories. Each client tick works out
 * whether the local player overlaps a portal block or has changed worlds, reports that to
 * EchoGatePortalClientState, and then advances that state once. Two HUD layers draw a blue
 * full-screen tint whose strength comes from that state, plus small sparkles over the unselected
 * hotbar slots of qualifying items. The tick also toggles a data component on energized flint and
 * steel stacks, and the portal client state is reset on join and disconnect.
 */
package net.evnoza;

import java.util.Random;

import net.evnoza.block.EvnoZaBlocks;
import net.evnoza.item.EnergizedFlintAndSteelItem;
import net.evnoza.particle.EvnoZaParticles;
import net.evnoza.particle.EchoPortalParticle;
import net.evnoza.particle.WardenPulseParticle;
import net.evnoza.portal.EchoGatePortalClientState;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class EvnoZaModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        EvnoZaMod.LOGGER.info("Echo Gates client initialising...");

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) ->
            EchoGatePortalClientState.reset());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) ->
            EchoGatePortalClientState.reset());

        BlockRenderLayerMap.INSTANCE.putBlock(
            EvnoZaBlocks.ECHO_GATE_PORTAL, class_1921.method_23583());
        BlockRenderLayerMap.INSTANCE.putBlock(
            EvnoZaBlocks.PERSISTENT_SOUL_FIRE, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(
            EvnoZaBlocks.BLUE_FIRE, class_1921.method_23581());

        ParticleFactoryRegistry.getInstance().register(
            EvnoZaParticles.ECHO_PORTAL, EchoPortalParticle.Factory::new);
        ParticleFactoryRegistry.getInstance().register(
            EvnoZaParticles.WARDEN_PULSE, WardenPulseParticle.Factory::new);

        // Remembers the previous client world so a dimension change can be detected
        final class_638[] lastWorld = new class_638[1];

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            class_746 player = client.field_1724;
            // With no player the portal counts as exited and the remembered world is dropped, so
            // the first world after rejoining is not taken for a teleport.
            if (player == null) {
                EchoGatePortalClientState.onPortalExit();
                lastWorld[0] = null;
            } else {
                // A null last world means the player has only just appeared, which is not counted
                // as a teleport.
                if (lastWorld[0] != null && lastWorld[0] != client.field_1687) {
                    EchoGatePortalClientState.onTeleported();
                }
                lastWorld[0] = client.field_1687;

                if (isStandingInPortal(player)) {
                    EchoGatePortalClientState.onPortalEnter();
                } else {
                    EchoGatePortalClientState.onPortalExit();
                }

                updateHeldAppearance(player);
            }
            // Called every tick, with or without a player, so the client state's per-tick update
            // never stalls.
            EchoGatePortalClientState.tick();
        });

        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> {
            float a = EchoGatePortalClientState.getOverlayAlpha();
            // Below 0.01 the tint would be invisible, so drawing is skipped.
            if (a <= 0.01f) return;
            class_310 mc = class_310.method_1551();
            if (mc.field_1724 == null) return;
            int screenW = mc.method_22683().method_4486();
            int screenH = mc.method_22683().method_4502();
            float t = mc.field_1724.field_6012 + tickCounter.method_60637(false);
            float flicker = (float)Math.sin(t * 0.18f) * 0.03f;
            // At overlay alpha 1.0 the base is 0.4 and the flicker of ±0.03 swings it between 0.37
            // and 0.43, about 94 to 109 as a byte; the clamp keeps any state value within 0 to
            // 0.45.
            float alpha = Math.max(0f, Math.min(0.45f, a * 0.4f + flicker));
            int ai = ((int)(alpha * 255)) & 0xFF;
            // Alpha goes in the top byte of an ARGB int over the fixed RGB 0x0077BB.
            int color = (ai << 24) | 0x0077BB;
            drawContext.method_25294(0, 0, screenW, screenH, color);
        });

        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> {
            class_310 mc = class_310.method_1551();
            class_746 player = mc.field_1724;
            if (player == null) return;
            int screenW = mc.method_22683().method_4486();
            int screenH = mc.method_22683().method_4502();
            // Slot origins step 20 pixels from a point 90 left of centre; on a 400-wide screen
            // slot 3 starts at 110 + 60 = 170.
            int hotbarX = screenW / 2 - 90;
            int hotbarY = screenH - 22;
            float t = player.field_6012 + tickCounter.method_60637(false);
            int selected = player.method_31548().field_7545;
            for (int i = 0; i < 9; i++) {
                if (i == selected) continue;
                class_1799 stack = player.method_31548().method_5438(i);
                if (stack.method_7960() || !stack.method_7909().method_7886(stack)) continue;
                drawHotbarSparkle(drawContext, hotbarX + i * 20, hotbarY, i, t);
            }
        });
    }

    // Energized flint and steel only shows its held look in the selected slot or the off hand
    private static void updateHeldAppearance(class_746 player) {
        class_1661 inv = player.method_31548();
        int selected = inv.field_7545;

        // Every inventory slot is scanned, so a stack moved out of the selected slot loses its
        // held look on the next tick.
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5438(i);
            if (stack.method_7909() instanceof EnergizedFlintAndSteelItem) {
                applyHeldAppearance(stack, i == selected);
            }
        }

        // Applied after the loop, so the off-hand stack ends marked held whatever the loop did to
        // it.
        class_1799 offhand = player.method_6079();
        if (offhand.method_7909() instanceof EnergizedFlintAndSteelItem) {
            applyHeldAppearance(offhand, true);
        }
    }

    private static void applyHeldAppearance(class_1799 stack, boolean held) {
        if (held) {
            // Held sets field_49641 to false; not held removes the component entirely.
            stack.method_57379(class_9334.field_49641, false);
        } else {
            stack.method_57381(class_9334.field_49641);
        }
    }

    private static void drawHotbarSparkle(class_332 drawContext, int slotX, int slotY, int slotIndex, float t) {
        // Seeded per slot so the sparkle positions stay fixed between frames
        Random rng = new Random(slotIndex * 7919L);
        int dotCount = 4;
        for (int d = 0; d < dotCount; d++) {
            // px and py land in 2..17, inside the 20-pixel slot cell.
            int px = 2 + rng.nextInt(16);
            int py = 2 + rng.nextInt(16);
            // The dot index and slot index offset each phase, so dots twinkle out of step.
            float phase = t * 0.04f + d * 1.7f + slotIndex;
            float bright = (float)(Math.sin(phase) * 0.5 + 0.5);
            // Dots show only in the top of each sine wave; brightness 0.55 maps to alpha 0, 0.775
            // to 100 and 1.0 to 200.
            if (bright < 0.55f) continue;
            int alpha = ((int)((bright - 0.55f) / 0.45f * 200)) & 0xFF;
            int color = (alpha << 24) | 0x66CCFF;
            int x = slotX + px;
            int y = slotY + py;
            drawContext.method_25294(x, y, x + 1, y + 1, color);
        }
    }

    private static boolean isStandingInPortal(class_746 player) {
        class_238 box = player.method_5829();
        // Box corners are floored to block coordinates and every block the box touches is tested;
        // a box spanning x 10.3 to 10.9 tests only column 10, while a maximum of exactly 11.0 also
        // tests column 11.
        int x0 = class_3532.method_15357(box.field_1323);
        int y0 = class_3532.method_15357(box.field_1322);
        int z0 = class_3532.method_15357(box.field_1321);
        int x1 = class_3532.method_15357(box.field_1320);
        int y1 = class_3532.method_15357(box.field_1325);
        int z1 = class_3532.method_15357(box.field_1324);
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    class_2338 bp = new class_2338(x, y, z);
                    if (player.method_37908().method_8320(bp).method_26204() == EvnoZaBlocks.ECHO_GATE_PORTAL) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
