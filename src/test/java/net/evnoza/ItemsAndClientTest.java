/*
 * Checks item tooltips, creative tabs and glint, plus the client-side gate tint, hotbar sparkles,
 * gate particles and blue fire effects, through the single client host MC. Every scenario starts
 * with `join`, which creates a server, disconnects the client and ticks it once before joining a
 * new client world. HUD checks read `renderHud(0f).fills` as integer arrays of four coordinates
 * plus an ARGB colour. Particle and sound checks read the lists the client world records. MC keeps
 * state between tests, so `join` has to come before any ticking.
 */
package net.evnoza;

import static net.evnoza.item.EvnoZaItems.ENERGIZED_FLINT_AND_STEEL;
import static net.evnoza.item.EvnoZaItems.SCULK_ESSENCE;
import static net.evnoza.item.EvnoZaItems.WARDEN_HEART;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.evnoza.block.EvnoZaBlocks;
import net.evnoza.particle.EchoPortalParticle;
import net.evnoza.particle.WardenPulseParticle;
import net.evnoza.portal.EchoGatePortalClientState;
import net.minecraft.*;

/** Jobs 19 to 22 and blue fire's client look (job 10), as the client host ticks and renders them. */
class ItemsAndClientTest {
    private static final class_310 MC = class_310.method_1551();

    /** A fresh client session in w, the player standing at (0.5, 64, 0.5). */
    private static class_746 join(class_638 w) {
        TestHost.server();
        // The disconnect and extra tick come before joining, so tint state from an earlier test is
        // reset; the tint test checks that disconnect zeroes the overlay alpha.
        MC.disconnect();
        MC.tick();
        class_746 p = new class_746(w, "Alex");
        p.method_5814(0.5, 64, 0.5);
        MC.join(w, p);
        return p;
    }

    /** A client world with gate blocks where the player stands. */
    private static class_638 gateWorld() {
        class_638 w = new class_638(class_1937.field_25179);
        // Portal blocks at y 64 and 65 fill the cells a player at (0.5, 64, 0.5) occupies.
        TestHost.fill(w, new class_2338(0, 64, 0), new class_2338(0, 65, 0), EvnoZaBlocks.ECHO_GATE_PORTAL);
        return w;
    }

    private static void ticks(int n) {
        for (int i = 0; i < n; i++) MC.tick();
    }

    /** The alpha of the full-screen gate tint the HUD draws now, or -1 when none is drawn. */
    private static int tint() {
        for (int[] f : MC.renderHud(0f).fills)
            if (f[0] == 0 && f[1] == 0 && f[2] == 427 && f[3] == 240 && (f[4] & 0xFFFFFF) == 0x0077BB) return f[4] >>> 24;
        return -1;
    }

    /**
     * Returns the stack's glint override component, or null when it is not set.
     */
    private static Boolean glint(class_1799 stack) { return stack.method_57824(class_9334.field_49641); }

    @Test
    void itemsShowLangTooltipsAreListedInBothTabsAndGlint() {
        TestHost.server();
        for (class_1792 item : List.of(SCULK_ESSENCE, ENERGIZED_FLINT_AND_STEEL, WARDEN_HEART)) {
            class_1799 stack = new class_1799(item, 1);
            List<class_2561> lines = new ArrayList<>();
            item.method_7851(stack, class_1792.class_9635.field_51353, lines, class_1836.field_41070);
            // Each item must give exactly two tooltip lines, none starting with "item.", so a raw
            // key fails.
            assertEquals(2, lines.size(), item.toString());
            for (class_2561 line : lines) assertFalse(line.getString().startsWith("item."), line.getString());
            assertTrue(item.method_7886(stack), item.toString());
        }
        for (var tab : List.of(class_7706.field_41060, class_7706.field_40202)) {
            List<class_1792> listed = class_1761.entriesOf(tab).stream().map(class_1799::method_7909).toList();
            // Both tabs must list the essence and the lighter, and the heart is not required.
            assertTrue(listed.containsAll(List.of(SCULK_ESSENCE, ENERGIZED_FLINT_AND_STEEL)), listed.toString());
        }
    }

    @Test
    void standingInGateTintsHudRisingThenFadesOutAfterLeaving() {
        class_746 p = join(gateWorld());
        ticks(45);
        int half = tint();
        ticks(45);
        int full = tint();
        // The tint must be drawn after 45 ticks and stronger after 90.
        assertTrue(half > 0 && full > half, half + " then " + full);
        p.method_5814(5.5, 64, 0.5);
        // After the player moves to x 5.5, the tint is still drawn 12 ticks later and gone at tick
        // 13.
        ticks(12);
        assertTrue(tint() >= 0, "still fading");
        ticks(1);
        assertEquals(-1, tint());
    }

    @Test
    void worldChangeClearsTintWithGraceAndConnectionResetsIt() {
        join(gateWorld());
        ticks(45);
        MC.disconnect();
        assertEquals(0f, EchoGatePortalClientState.getOverlayAlpha());

        join(gateWorld());
        ticks(45);
        MC.changeWorld(gateWorld());
        ticks(6); // the change is seen, then 5 ticks of gate contact are ignored
        // After the world change, six ticks show no tint and the seventh does.
        assertEquals(-1, tint());
        ticks(1);
        assertTrue(tint() >= 0, "contact counts again");
        ticks(44);
        class_638 other = new class_638(class_1937.field_25180);
        MC.join(other, new class_746(other, "Alex"));
        assertEquals(-1, tint());
    }

    @Test
    void hotbarSparklesOnlyOverUnselectedGlintingSlots() {
        class_1661 inv = join(new class_638(class_1937.field_25179)).method_31548();
        inv.method_5447(0, new class_1799(SCULK_ESSENCE, 1));
        inv.method_5447(1, new class_1799(class_1802.field_8884, 1));
        inv.method_5447(4, new class_1799(WARDEN_HEART, 1));
        inv.field_7545 = 4;
        // The hotbar's left edge is 427 / 2 - 90 = 123, so slot 0 spans x 123..142.
        int left = 427 / 2 - 90;
        for (int t = 0; t < 40; t++, MC.tick()) {
            List<int[]> fills = MC.renderHud(0f).fills;
            assertFalse(fills.isEmpty(), "tick " + t);
            for (int[] f : fills) {
                assertEquals(0x66CCFF, f[4] & 0xFFFFFF);
                assertTrue(f[2] == f[0] + 1 && f[3] == f[1] + 1, "1x1");
                // Over 40 ticks every fill must be a single 0x66CCFF pixel over slot 0 in the
                // bottom 22 rows (y 218 and up). Slot 1's item has no glint and slot 4 is
                // selected, so neither sparkles.
                assertTrue(f[0] >= left && f[0] < left + 20 && f[1] >= 240 - 22, "over slot 0: " + f[0] + "," + f[1]);
            }
        }
    }

    @Test
    void energizedFlintDropsGlintWhileSelectedOrInOffHand() {
        class_746 p = join(new class_638(class_1937.field_25179));
        class_1661 inv = p.method_31548();
        class_1799 a = new class_1799(ENERGIZED_FLINT_AND_STEEL, 1), b = new class_1799(ENERGIZED_FLINT_AND_STEEL, 1);
        class_1799 off = new class_1799(ENERGIZED_FLINT_AND_STEEL, 1);
        inv.method_5447(0, a);
        inv.method_5447(1, b);
        p.method_6122(class_1268.field_5810, off);
        inv.field_7545 = 0;
        MC.tick();
        // The selected lighter and the off-hand one get a false glint override, while the
        // unselected one has none. Changing the selection moves the override to slot 1 and clears
        // slot 0.
        assertEquals(false, glint(a));
        assertNull(glint(b));
        assertEquals(false, glint(off));
        inv.field_7545 = 1;
        MC.tick();
        assertNull(glint(a));
        assertEquals(false, glint(b));
    }

    @Test
    void gateBlocksEmitWispsThatFadeLateAndPulsesThatGrowAndFade() {
        class_638 w = gateWorld();
        join(w).method_5814(3.5, 64, 0.5);
        MC.tick();
        class_3940 wisp = (class_3940) w.particles.stream().filter(EchoPortalParticle.class::isInstance).findFirst().orElseThrow();
        int life = wisp.maxAge(), ticks = 1;
        double y0 = wisp.position().field_1351;
        float last = wisp.alpha();
        while (w.particles.contains(wisp)) {
            // The wisp keeps alpha 0.8 while age * 10 <= life * 7, its first 70 percent. After
            // that it falls every tick down to 0.
            if (wisp.age() * 10 <= life * 7) assertEquals(0.8f, wisp.alpha(), "age " + wisp.age());
            else assertTrue(wisp.alpha() < last, "age " + wisp.age());
            last = wisp.alpha();
            MC.tick();
            ticks++;
        }
        // Counting starts at 1 on the first tick, so a wisp living `life` ticks is seen for life +
        // 1 ticks.
        assertEquals(life + 1, ticks, "lives its lifetime");
        assertEquals(0f, last, 1e-4f);
        assertTrue(wisp.position().field_1351 > y0, "drifts up");

        class_3940 pulse = null;
        for (int i = 0; i < 200 && pulse == null; i++, MC.tick())
            pulse = (class_3940) w.particles.stream().filter(WardenPulseParticle.class::isInstance).findFirst().orElse(null);
        assertNotNull(pulse);
        while (true) {
            float scale = pulse.scale(), alpha = pulse.alpha();
            MC.tick();
            if (!w.particles.contains(pulse)) break;
            // Each tick the pulse must grow and fade until it is removed at age maxAge + 1.
            assertTrue(pulse.scale() > scale && pulse.alpha() < alpha, "age " + pulse.age());
        }
        assertEquals(pulse.maxAge() + 1, pulse.age(), "lives its lifetime");
    }

    @Test
    void blueFireShowsSoulFlamesAndCrackles() {
        class_638 w = new class_638(class_1937.field_25179);
        w.method_8501(new class_2338(2, 64, 0), EvnoZaBlocks.BLUE_FIRE.method_9564());
        join(w);
        ticks(48);
        var flames = w.particleRequests.stream().filter(r -> r.type() == class_2398.field_22246).toList();
        // 48 ticks at three field_22246 requests per tick give 144. Each must lie in x 2..3, y
        // 64.5..65 and z 0..1 of the fire's block, with a field_14993 sound at (2.5, 64.5).
        assertEquals(48 * 3, flames.size());
        for (var r : flames)
            assertTrue(r.x() >= 2 && r.x() < 3 && r.y() >= 64.5 && r.y() < 65 && r.z() >= 0 && r.z() < 1, r.toString());
        assertTrue(w.sounds.stream().anyMatch(s -> s.sound() == class_3417.field_14993 && s.x() == 2.5 && s.y() == 64.5));
    }
}
