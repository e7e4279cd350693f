/*
 * Makes a Warden heart activate an Echo Gate by handing the clicked block position to
 * EchoGatePortalFinder.tryActivatePortal on the server. One heart is consumed only when activation
 * succeeds and the player is not in creative mode. The class also adds a two-line tooltip and an
 * always-on glint.
 */
package net.evnoza.item;

import java.util.List;

import net.evnoza.portal.EchoGatePortalFinder;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;

/**
 * Warden's Heart — activates an Echo Gate.
 * When right-clicked on a portal frame, the portal is activated and this
 * item is consumed (except in creative mode).
 */
public class WardenHeartItem extends class_1792 {

    public WardenHeartItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 ctx) {
        class_1937 world = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        class_1657 user = ctx.method_8036();
        class_1799 stack = ctx.method_8041();

        // Without a player there is no creative check and no one to charge, so the click is passed
        // on untouched.
        if (user == null) return class_1269.field_5811;

        // Only the server checks the frame and changes the stack; the client skips to the final
        // return and reports success without checking anything.
        if (!world.method_8608()) {
            boolean activated = EchoGatePortalFinder.tryActivatePortal(world, pos, user);

            // A false result returns field_5814 and leaves the stack unchanged, so a misclick on a
            // non-frame costs nothing.
            if (activated) {
                // field_7477 is the creative-mode ability flag, so creative players keep the heart
                // after activating a gate.
                if (!user.method_31549().field_7477) {
                    stack.method_7934(1);
                }
                return class_1269.field_5812;
            }
            // Not a valid portal frame.
            return class_1269.field_5814;
        }

        return class_1269.field_5812;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Adds two translated lines from the warden_heart tooltip keys, each with its own
        // formatting colour.
        tooltip.add(class_2561.method_43471("item.echo_gates.warden_heart.tooltip1")
            .method_27692(class_124.field_1062));
        tooltip.add(class_2561.method_43471("item.echo_gates.warden_heart.tooltip2")
            .method_27692(class_124.field_1080));
    }

    /* Always shows the enchantment glint. */
    @Override
    public boolean method_7886(class_1799 stack) { return true; }
}
