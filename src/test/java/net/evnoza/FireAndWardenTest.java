/*
 * Drives the energized lighter, the mod's blue and soul fires and Warden reactions on a fresh
 * TestHost server per test. Each test places blocks with `set`, spawns wardens and players through
 * the helpers, then calls `interactBlock`, `interactEntity` or ticks the server. It asserts on
 * block types, Warden anger and navigation targets, lighter damage, recorded sounds and dropped
 * items. The helpers share no state beyond the server and world passed to them. Timing checks
 * count ticks from the interaction, so each test's tick order matters.
 */
package net.evnoza;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.evnoza.block.EvnoZaBlocks;
import net.evnoza.item.EvnoZaItems;
import net.evnoza.sound.EvnoZaSounds;
import net.minecraft.ItemEntity;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3222;
import net.minecraft.class_7260;
import net.minecraft.server.MinecraftServer;

/** Jobs 6-12 and 18: the energized lighter, sculk fire distraction, the mod's fires and the Warden drop. */
class FireAndWardenTest {
    static final class_2350 UP = class_2350.field_11036;
    static final class_1268 MAIN = class_1268.field_5808;
    /**
     * DS works as support and as a click target, VEIN as the block whose clicks feed blue fire,
     * and BLUE and SOUL are the two mod fires the tests look for.
     */
    static final class_2248 DS = class_2246.field_38420, BLUE = EvnoZaBlocks.BLUE_FIRE, SOUL = EvnoZaBlocks.PERSISTENT_SOUL_FIRE,
        VEIN = class_2246.field_37569;

    static class_2338 p(int x, int y, int z) { return new class_2338(x, y, z); }
    /**
     * Always writes the block's default state, so any state properties start at their defaults.
     */
    static void set(class_3218 w, class_2338 pos, class_2248 b) { w.method_8501(pos, b.method_9564()); }
    /**
     * Compares the block type only and ignores state properties.
     */
    static boolean is(class_3218 w, class_2338 pos, class_2248 b) { return w.method_8320(pos).method_27852(b); }

    /**
     * Spawns at the exact coordinates given, with no centring, so warden-to-block distances are
     * measured from these raw values.
     */
    static class_7260 warden(class_3218 w, double x, double y, double z) {
        class_7260 warden = class_1299.field_38095.method_5883(w);
        warden.method_5814(x, y, z);
        w.method_8649(warden);
        return warden;
    }

    /**
     * The player always joins at (0.5, 100, 0.5) in the overworld, away from the test blocks,
     * holding a single fresh item whose damage starts at 0.
     */
    static class_3222 holding(MinecraftServer s, String name, class_1792 item) {
        class_3222 pl = s.addPlayer(name, s.method_30002(), 0.5, 100, 0.5);
        pl.method_6122(MAIN, new class_1799(item, 1));
        return pl;
    }

    /**
     * Checks all three coordinates in one list so a failure shows the whole target; it fails first
     * if the warden has no navigation target.
     */
    static void target(class_7260 w, double x, double y, double z) {
        class_243 t = w.method_5942().target();
        assertNotNull(t);
        assertEquals(List.of(x, y, z), List.of(t.field_1352, t.field_1351, t.field_1350));
    }

    @Test
    void veinClickLightsBlueFireOnFaceOrFreeSideAndAlertsWardens() {
        MinecraftServer s = TestHost.server();
        class_3218 w = s.method_30002();
        class_3222 pl = holding(s, "veinLighter", EvnoZaItems.ENERGIZED_FLINT_AND_STEEL);
        set(w, p(0, 63, 0), DS);
        set(w, p(0, 64, 0), VEIN);
        // With one warden at 50 blocks and one at 202 blocks, the alert reaches the near one and
        // not the far one.
        class_7260 near = warden(w, 50, 64, 0), far = warden(w, 202, 64, 0);
        // Clicking the east face of the vein puts blue fire in the free neighbour on that face,
        // (1, 64, 0).
        assertEquals(class_1269.field_5812, pl.interactBlock(MAIN, p(0, 64, 0), class_2350.field_11034));
        assertTrue(is(w, p(1, 64, 0), BLUE));
        // A single alert adds 20 anger and steers the warden to the new fire's block centre.
        assertEquals(20, near.angerAt(pl));
        target(near, 1.5, 64, 0.5);
        assertEquals(0, far.angerAt(pl));
        assertNull(far.method_5942().target());
        assertTrue(w.sounds.stream().anyMatch(x -> x.sound() == EvnoZaSounds.FIRE_IGNITE));
        assertFalse(w.gameEvents.isEmpty());
        // One successful light costs exactly one point of damage.
        assertEquals(1, pl.method_5998(MAIN).method_7919());

        // A DS column fills y 63..65 and the vein replaces the middle, so the block above the
        // clicked top face is solid. The fire goes to a free side instead, (10, 64, -1).
        TestHost.fill(w, p(10, 63, 0), p(10, 65, 0), DS);
        set(w, p(10, 64, 0), VEIN);
        assertEquals(class_1269.field_5812, pl.interactBlock(MAIN, p(10, 64, 0), UP));
        assertTrue(is(w, p(10, 64, -1), BLUE));

        // The 2-by-3 ring at x 20 has its interior at x 21..22, y 65..67. Clicking the vein in the
        // interior's bottom-left cell turns the second vein, in its top-right cell, into blue
        // fire.
        TestHost.ring(w, p(20, 64, 0), 2, 3, true);
        set(w, p(21, 65, 0), VEIN);
        set(w, p(22, 67, 0), VEIN);
        pl.interactBlock(MAIN, p(21, 65, 0), UP);
        assertTrue(is(w, p(22, 67, 0), BLUE));

        set(w, p(30, 64, 0), VEIN);
        set(w, p(31, 64, 0), EvnoZaBlocks.ECHO_GATE_PORTAL);
        // Clicking toward a portal block must leave the portal in place.
        pl.interactBlock(MAIN, p(30, 64, 0), class_2350.field_11034);
        assertTrue(is(w, p(31, 64, 0), EvnoZaBlocks.ECHO_GATE_PORTAL));
    }

    @Test
    void lighterWearsOutAfter32UsesButNotInCreative() {
        MinecraftServer s = TestHost.server();
        class_3222 pl = holding(s, "wearer", EvnoZaItems.ENERGIZED_FLINT_AND_STEEL);
        set(s.method_30002(), p(0, 64, 0), DS);
        // After 31 uses the damage is 31, and the 32nd use empties the stack.
        for (int i = 1; i <= 31; i++) pl.interactBlock(MAIN, p(0, 64, 0), UP);
        assertEquals(31, pl.method_5998(MAIN).method_7919());
        pl.interactBlock(MAIN, p(0, 64, 0), UP);
        assertTrue(pl.method_5998(MAIN).method_7960());

        pl.method_6122(MAIN, new class_1799(EvnoZaItems.ENERGIZED_FLINT_AND_STEEL, 1));
        // With the ability flag field_7477 set, a use still succeeds and the fresh lighter stays
        // at damage 0.
        pl.method_31549().field_7477 = true;
        assertEquals(class_1269.field_5812, pl.interactBlock(MAIN, p(0, 64, 0), UP));
        assertEquals(0, pl.method_5998(MAIN).method_7919());
    }

    @Test
    void soulFireGoesBesideFaceOrIntoClickedFireButNeverIntoPortalOrSolid() {
        MinecraftServer s = TestHost.server();
        class_3218 w = s.method_30002();
        class_3222 pl = holding(s, "placer", EvnoZaItems.ENERGIZED_FLINT_AND_STEEL);
        set(w, p(0, 64, 0), DS);
        // On DS with no vein, the east-face click places SOUL in the neighbour (1, 64, 0).
        assertEquals(class_1269.field_5812, pl.interactBlock(MAIN, p(0, 64, 0), class_2350.field_11034));
        assertTrue(is(w, p(1, 64, 0), SOUL));
        set(w, p(5, 64, 0), class_2246.field_10036);
        // A clicked field_10036 block is replaced in place by SOUL rather than lit beside.
        assertEquals(class_1269.field_5812, pl.interactBlock(MAIN, p(5, 64, 0), UP));
        assertTrue(is(w, p(5, 64, 0), SOUL));

        // DS at y 70 and 71 with a portal at 72 gives two refusals (field_5814). Clicking 71 would
        // place fire into the portal, and clicking 70 would place it into the solid block at 71.
        TestHost.fill(w, p(0, 70, 0), p(0, 71, 0), DS);
        set(w, p(0, 72, 0), EvnoZaBlocks.ECHO_GATE_PORTAL);
        assertEquals(class_1269.field_5814, pl.interactBlock(MAIN, p(0, 71, 0), UP));
        assertTrue(is(w, p(0, 72, 0), EvnoZaBlocks.ECHO_GATE_PORTAL));
        assertEquals(class_1269.field_5814, pl.interactBlock(MAIN, p(0, 70, 0), UP));
        // Only the two successful uses count, so refused clicks cost no damage.
        assertEquals(2, pl.method_5998(MAIN).method_7919());
    }

    @Test
    void sculkClickFireGoesOutAfter60TicksOnlyWhenAWardenReacted() {
        MinecraftServer s = TestHost.server();
        class_3218 w = s.method_30002();
        class_3222 pl = holding(s, "sculker", EvnoZaItems.ENERGIZED_FLINT_AND_STEEL);
        class_7260 warden = warden(w, 20, 64, 0);
        set(w, p(0, 64, 0), class_2246.field_37568);
        set(w, p(400, 64, 0), class_2246.field_37568);
        // The warden 20 blocks away reacts to this click. The second click at x 400 is far from
        // every warden.
        pl.interactBlock(MAIN, p(0, 64, 0), UP);
        assertEquals(20, warden.angerAt(pl));
        pl.interactBlock(MAIN, p(400, 64, 0), class_2350.field_11034);
        // The fire above the first click is still SOUL after 59 ticks and becomes field_10124
        // exactly at tick 60.
        TestHost.ticks(s, 59);
        assertTrue(is(w, p(0, 65, 0), SOUL));
        TestHost.ticks(s, 1);
        assertTrue(is(w, p(0, 65, 0), class_2246.field_10124));
        // The unreacted fire at (401, 64, 0) is still SOUL after 160 ticks in total.
        TestHost.ticks(s, 100);
        assertTrue(is(w, p(401, 64, 0), SOUL));
    }

    @Test
    void lighterOnWardenAlertsWardensAroundItOnlyForWardens() {
        MinecraftServer s = TestHost.server();
        class_3218 w = s.method_30002();
        class_3222 pl = holding(s, "wardenPoker", EvnoZaItems.ENERGIZED_FLINT_AND_STEEL);
        class_7260 a = warden(w, 0, 64, 0), b = warden(w, 30, 64, 0);
        // Clicking warden `a` alerts `b`, 30 blocks away, with 20 anger and steers it to a's block
        // centre (0.5, 64, 0.5).
        assertEquals(class_1269.field_5812, pl.interactEntity(a, MAIN));
        assertEquals(20, b.angerAt(pl));
        target(b, 0.5, 64, 0.5);
        assertEquals(1, pl.method_5998(MAIN).method_7919());
        // Clicking a player instead passes (field_5811) and costs no damage, so the damage stays
        // at 1.
        assertEquals(class_1269.field_5811, pl.interactEntity(s.addPlayer("bystander", w, 3, 64, 0), MAIN));
        assertEquals(1, pl.method_5998(MAIN).method_7919());

        TestHost.ticks(s, 100);
        pl.interactEntity(a, MAIN);
        // A fresh server confirms that a first warden click records sound field_38075.
        MinecraftServer next = TestHost.server();
        holding(next, "nextWorld", EvnoZaItems.ENERGIZED_FLINT_AND_STEEL).interactEntity(warden(next.method_30002(), 0, 64, 0), MAIN);
        assertTrue(next.method_30002().sounds.stream().anyMatch(x -> x.sound() == class_3417.field_38075));
    }

    /** Places an ordinary fire and ticks until the tracker's next check has turned it; returns the ticks taken. */
    static int untilCheck(MinecraftServer s, class_3218 w, class_2338 fire) {
        set(w, fire, class_2246.field_10036);
        // The loop is capped at 40 ticks, so a return of 40 means the fire was never changed
        // within the cap.
        int n = 0;
        while (is(w, fire, class_2246.field_10036) && n < 40) { s.tick(); n++; }
        return n;
    }

    @Test
    void distractionSteersWardensAngersUnlessSneakingAndEndsWhenFireIsOut() {
        MinecraftServer s = TestHost.server();
        class_3218 w = s.method_30002();
        class_3222 pl = holding(s, "distracter", EvnoZaItems.ENERGIZED_FLINT_AND_STEEL);
        // A 7-by-7 DS floor at y 63 keeps the click fire above the vein at (0, 65, 0) supported.
        TestHost.fill(w, p(-3, 63, -3), p(3, 63, 3), DS);
        set(w, p(0, 64, 0), VEIN);
        class_7260 warden = warden(w, 30, 64, 0);
        pl.interactBlock(MAIN, p(0, 64, 0), UP);
        class_2338 fire = p(2, 64, 0);

        // The navigation call with (0, 0, 0, 1) comes before each check, so the later target
        // assertion has to come from the tracker's update.
        warden.method_5942().method_6337(0, 0, 0, 1);
        // The tracker turns the ordinary fire at (2, 64, 0) into BLUE within 20 ticks. It raises
        // anger from the click's 20 to 23, and it steers the warden to the click fire's centre
        // (0.5, 65, 0.5).
        assertTrue(untilCheck(s, w, fire) <= 20);
        assertTrue(is(w, fire, BLUE));
        assertEquals(23, warden.angerAt(pl));
        target(warden, 0.5, 65, 0.5);

        // With method_5660(true) on the player, the check still turns the fire and steers the
        // warden, but anger stays at 23.
        pl.method_5660(true);
        warden.method_5942().method_6337(0, 0, 0, 1);
        assertTrue(untilCheck(s, w, fire) <= 20);
        assertEquals(23, warden.angerAt(pl));
        target(warden, 0.5, 65, 0.5);

        pl.method_5660(false);
        // Filling y 64..66 with field_10124 removes the vein and the click fire. untilCheck then
        // runs its full 40 ticks and anger stays at 23.
        TestHost.fill(w, p(-3, 64, -3), p(3, 66, 3), class_2246.field_10124);
        TestHost.ticks(s, 21);
        assertEquals(40, untilCheck(s, w, fire));
        assertEquals(23, warden.angerAt(pl));

        set(w, p(0, 64, 0), VEIN);
        pl.interactBlock(MAIN, p(0, 64, 0), UP);
        // After the first server stops, 20 ticks of a new server leave a fresh ordinary fire in
        // the old world `w` unchanged.
        s.stop();
        MinecraftServer next = TestHost.server();
        set(w, fire, class_2246.field_10036);
        TestHost.ticks(next, 20);
        assertTrue(is(w, fire, class_2246.field_10036));
    }

    @Test
    void blueFireSpreadsAlongVeinsAndDiesWithoutThem() {
        MinecraftServer s = TestHost.server();
        class_3218 w = s.method_30002();
        set(w, p(0, 80, 0), BLUE);
        // Lone blue fire with nothing around it at y 80 is gone within 10 ticks.
        TestHost.ticks(s, 10);
        assertTrue(is(w, p(0, 80, 0), class_2246.field_10124));

        // DS floor x 0..6 with veins on x 1..6 and blue fire at x 0.
        TestHost.fill(w, p(0, 63, 0), p(6, 63, 0), DS);
        TestHost.fill(w, p(1, 64, 0), p(6, 64, 0), VEIN);
        set(w, p(0, 64, 0), BLUE);
        boolean spread = false;
        // The fire must reach x 5 at some tick within 400 ticks. By the end, every cell x 0..6 at
        // y 64, veins included, is field_10124.
        for (int t = 0; t < 400; t++) {
            s.tick();
            spread |= is(w, p(5, 64, 0), BLUE);
        }
        assertTrue(spread);
        for (int x = 0; x <= 6; x++) assertTrue(is(w, p(x, 64, 0), class_2246.field_10124), "x=" + x);
    }

    @Test
    void blueFireBurnsAPlayerStandingInItButNotAWarden() {
        MinecraftServer s = TestHost.server();
        class_3218 w = s.method_30002();
        set(w, p(0, 64, 0), BLUE);
        set(w, p(5, 64, 0), BLUE);
        class_3222 pl = s.addPlayer("burnt", w, 0.5, 64, 0.5);
        class_7260 warden = warden(w, 5.5, 64, 0.5);
        float health = warden.method_6032();
        // A single tick is enough: the player gains method_20802 above 0 and loses health, while
        // the warden's value and health stay unchanged.
        s.tick();
        assertTrue(pl.method_20802() > 0);
        assertTrue(pl.method_6032() < 20f);
        assertEquals(0, warden.method_20802());
        assertEquals(health, warden.method_6032());
    }

    @Test
    void vanillaFlintAndSteelRefusedOnOrBesideModFiresOnly() {
        MinecraftServer s = TestHost.server();
        class_3218 w = s.method_30002();
        class_3222 pl = holding(s, "vanilla", class_1802.field_8884);
        TestHost.fill(w, p(0, 63, 0), p(20, 63, 0), DS);
        set(w, p(0, 64, 0), BLUE);
        set(w, p(10, 64, 0), SOUL);
        // Plain field_8884 is refused (field_5814) when clicking either mod fire or the block
        // under it.
        assertEquals(class_1269.field_5814, pl.interactBlock(MAIN, p(0, 64, 0), UP));
        assertEquals(class_1269.field_5814, pl.interactBlock(MAIN, p(0, 63, 0), UP));
        assertEquals(class_1269.field_5814, pl.interactBlock(MAIN, p(10, 64, 0), UP));
        assertEquals(class_1269.field_5814, pl.interactBlock(MAIN, p(10, 63, 0), UP));
        // The same click on DS at x 20, with no mod fire, passes (field_5811).
        assertEquals(class_1269.field_5811, pl.interactBlock(MAIN, p(20, 63, 0), UP));
    }

    @Test
    void wardenKilledByPlayerDropsOneSculkEssenceOtherDeathsNone() {
        MinecraftServer s = TestHost.server();
        class_3218 w = s.method_30002();
        class_3222 killer = s.addPlayer("killer", w, 0, 64, 0);
        // The damage is 1000 from a "player" source, so the warden dies at once. It must leave
        // exactly one ItemEntity: a single SCULK_ESSENCE.
        warden(w, 5, 64, 0).method_5643(new class_1282("player", killer), 1000f);
        List<class_1799> drops = w.entities().stream()
            .filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getStack()).toList();
        assertEquals(1, drops.size());
        assertEquals(EvnoZaItems.SCULK_ESSENCE, drops.get(0).method_7909());
        assertEquals(1, drops.get(0).method_7947());

        // A warden killed by fall damage and a player killed by a player add no item entity, so
        // the count stays at 1.
        warden(w, 9, 64, 0).method_5643(new class_1282("fall", null), 1000f);
        s.addPlayer("victim", w, 2, 64, 0).method_5643(new class_1282("player", killer), 1000f);
        assertEquals(1, w.entities().stream().filter(e -> e instanceof ItemEntity).count());
    }
}
