package net.evnoza.item;

import java.util.List;

import net.evnoza.block.EchoGatePortalBlock;
import net.evnoza.block.EvnoZaBlocks;
import net.evnoza.portal.EchoGatePortalFinder;
import net.evnoza.sound.EvnoZaSounds;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_4770;
import net.minecraft.class_5712;
import net.minecraft.class_7260;

/**
 * The Energized Flint & Steel is a 32-durability lighter for Echo Gate
 * activation and for distracting Wardens.
 *
 * Primary use — Echo Gate ignition:
 *   Right-clicking places a persistent soul fire block next to the clicked
 *   face (or in place of a clicked fire block) and attempts to complete an
 *   Echo Gate portal from there.
 *
 * Sculk fire:
 *   Igniting on a SCULK_VEIN block:
 *     * places blue fire on the clicked face, or else on the first free
 *       neighboring spot (air / replaceable / fire, not a portal block);
 *     * plays the fire-ignite + impact sounds;
 *     * runs portal activation;
 *     * emits a game event and alerts nearby Wardens.
 *
 * Warden distraction:
 *   For as long as the sculk fire remains burning, the
 *   {@link SculkFireDistraction} tracker checks it every second and sends
 *   nearby Wardens toward it. Unless the player who lit it is sneaking,
 *   the Wardens' anger at that player rises as well.
 *
 * Warden reaction:
 *   When this item is right-clicked on a Warden entity directly, the
 *   Wardens around that position are alerted.
 */
public class EnergizedFlintAndSteelItem extends class_1792 {

    private static final double ALERT_RANGE = 200.0D;

    public EnergizedFlintAndSteelItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 ctx) {
        class_1937 world = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        class_1657 user = ctx.method_8036();
        class_1799 stack = ctx.method_8041();
        class_2350 clickedFace = ctx.method_8038();

        if (user == null) return class_1269.field_5811;

        if (!world.method_8608()) {
            class_2680 clicked = world.method_8320(pos);

            // ---- Path 1: clicked block is a SCULK_VEIN ----
            if (clicked.method_27852(class_2246.field_37569)) {
                class_2338 ignitePos = tryFindIgnitePos(world, pos, clickedFace);
                if (ignitePos != null) {
                    playIgnitionSounds(world, ignitePos);

                    // Place the fire.
                    world.method_8652(ignitePos, EvnoZaBlocks.BLUE_FIRE.method_9564(), 3);

                    // Try portal completion before alerting the Warden.
                    EchoGatePortalFinder.tryActivateFromFire(world, ignitePos, user);

                    // Warden distraction.
                    triggerSculkAlert(world, ignitePos, user);

                    // Hand off to periodic tracker.
                    if (world instanceof class_3218 sw) {
                        SculkFireDistraction.track(sw, ignitePos, user);
                    }

                    damageItem(stack, user, ctx.method_20287());
                    return class_1269.field_5812;
                }
            }

            // ---- Path 2: place persistent soul fire directly ----
            //
            // This is the general placement path that makes this item useful
            // as a portal-activation tool. Allowed on:
            //   * air / replaceable blocks
            //   * existing fire blocks, but never on an Echo Gate portal block.
            // A clicked fire block is replaced in place; otherwise the block
            // adjacent to the clicked face is used.
            boolean isSculkInteraction = clicked.method_27852(class_2246.field_37568)
                || clicked.method_27852(class_2246.field_28108)
                || clicked.method_27852(class_2246.field_37571)
                || clicked.method_27852(class_2246.field_37570);

            class_2338 firePos = (clicked.method_26204() instanceof class_4770) ? pos : pos.method_10093(clickedFace);
            class_2680 existing = world.method_8320(firePos);
            boolean canPlace = (existing.method_26215()
                || existing.method_45474()
                || (existing.method_26204() instanceof class_4770))
                && !(existing.method_26204() instanceof EchoGatePortalBlock);
            if (canPlace) {
                playIgnitionSounds(world, firePos);
                world.method_8652(firePos, EvnoZaBlocks.PERSISTENT_SOUL_FIRE.method_9564(), 3);

                // Try portal activation.
                EchoGatePortalFinder.tryActivateFromFire(world, firePos, user);

                // If sculk was clicked — alert nearby Wardens.
                if (isSculkInteraction) {
                    boolean wardenReacted = triggerSculkAlert(world, firePos, user);
                    if (wardenReacted && world instanceof class_3218 sw) {
                        // Schedule a block tick for the fire in 60 ticks.
                        sw.method_39279(firePos, EvnoZaBlocks.PERSISTENT_SOUL_FIRE, 60);
                    }
                }

                damageItem(stack, user, ctx.method_20287());
                return class_1269.field_5812;
            }
        }

        return class_1269.field_5814;
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        if (user.method_37908().method_8608()) return class_1269.field_5811;

        if (!(entity instanceof class_7260)) return class_1269.field_5811;

        // Warden reaction: alert the Wardens around the clicked Warden.
        triggerSculkAlert(user.method_37908(), entity.method_24515(), user);

        damageItem(stack, user, hand);
        return class_1269.field_5812;
    }

    /**
     * Determines where to place the blue fire for a sculk-vein ignition.
     * Checks the clicked face first, then the remaining five directions.
     * Accepts air, replaceable blocks, and fire blocks, but never an Echo
     * Gate portal block.
     */
    private static class_2338 tryFindIgnitePos(class_1937 world, class_2338 veinPos, class_2350 clickedFace) {
        // Clicked face wins unless occupied.
        class_2338 faceTarget = veinPos.method_10093(clickedFace);
        if (canIgniteAt(world, faceTarget)) return faceTarget;

        for (class_2350 d : class_2350.values()) {
            if (d == clickedFace) continue;
            class_2338 candidate = veinPos.method_10093(d);
            if (canIgniteAt(world, candidate)) return candidate;
        }
        return null;
    }

    private static boolean canIgniteAt(class_1937 world, class_2338 pos) {
        class_2680 s = world.method_8320(pos);
        return (s.method_26215()
            || s.method_45474()
            || (s.method_26204() instanceof class_4770))
            && !(s.method_26204() instanceof EchoGatePortalBlock);
    }

    private static void playIgnitionSounds(class_1937 world, class_2338 pos) {
        float pitch = 0.85f + world.method_8409().method_43057() * 0.3f;
        world.method_8396(null, pos, EvnoZaSounds.FIRE_IGNITE, class_3419.field_15245, 1.0f, pitch);
        world.method_8396(null, pos, EvnoZaSounds.FIRE_IGNITE_IMPACT, class_3419.field_15245, 0.7f, pitch * 0.8f);
    }

    /**
     * Triggers the fire alert and Warden response. Returns true if at least
     * one Warden reacted.
     */
    private boolean triggerSculkAlert(class_1937 world, class_2338 pos, class_1657 user) {
        world.method_33596(user, class_5712.field_28178, pos);

        boolean reacted = false;
        if (world instanceof class_3218 sw) {
            class_238 searchBox = new class_238(pos).method_1014(ALERT_RANGE);
            List<class_7260> nearby = sw.method_8390(class_7260.class, searchBox, w -> true);

            for (class_7260 warden : nearby) {
                double distSq = warden.method_5649(pos.method_10263(), pos.method_10264(), pos.method_10260());
                if (distSq > ALERT_RANGE * ALERT_RANGE) continue;

                // Anger the Warden at the player and send it toward the fire.
                warden.method_42212(user, 20, false);
                warden.method_5942().method_6337(
                    pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 1.2);

                // Sound.
                world.method_8396(null, warden.method_24515(),
                    EvnoZaSounds.WARDEN_ALERT_YELL, class_3419.field_15251, 6.0f, 1.0f);

                reacted = true;
            }
        }

        // Warden roar overlay — played once per alert rather than once per
        // Warden, and rate-limited by WardenRoar so it doesn't spam the
        // speaker if the player is clicking rapidly.
        if (reacted) {
            WardenRoar.play(world, pos);
        }

        return reacted;
    }

    private void damageItem(class_1799 stack, class_1657 user, class_1268 hand) {
        if (!user.method_31549().field_7477) {
            stack.method_7970(1, user, hand == class_1268.field_5810 ? class_1304.field_6171 : class_1304.field_6173);
        }
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.echo_gates.energized_flint_and_steel.tooltip1")
            .method_27692(class_124.field_1062));
        tooltip.add(class_2561.method_43471("item.echo_gates.energized_flint_and_steel.tooltip2")
            .method_27692(class_124.field_1080));
    }

    @Override
    public int method_7837() { return 1; }

    @Override
    public boolean method_7886(class_1799 stack) { return true; }
}
