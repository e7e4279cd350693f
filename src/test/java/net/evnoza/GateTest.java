/*
 * Builds, lights and uses Echo Gate rings on fresh TestHost servers. `light` builds a ring and
 * clicks it with a new energized lighter, `portals` counts portal blocks in a cube around a
 * corner, and `granted` reads advancement criteria. Travel, ambience and guardian tests only tick
 * the server and then read player positions, recorded sounds and wardens. EchoGatePortalManager's
 * network and PortalGuardianManager's posts are read through static calls, so list indexes follow
 * the order in which gates were lit. The persistence test needs its own save directory so a stop
 * and a start reload that data.
 */
package net.evnoza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.evnoza.block.EchoGatePortalBlock;
import net.evnoza.block.EvnoZaBlocks;
import net.evnoza.item.EvnoZaItems;
import net.evnoza.portal.EchoGatePortalFinder;
import net.evnoza.portal.EchoGatePortalManager;
import net.evnoza.portal.PortalGuardianManager;
import net.evnoza.sound.EvnoZaSounds;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2464;
import net.minecraft.class_259;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3341;
import net.minecraft.class_3726;
import net.minecraft.class_7260;
import net.minecraft.server.MinecraftServer;

/** Jobs 3, 4, 5, 13 to 17 and 23: lighting gates, travel, the far Ancient City, ambience, guardians, persistence. */
class GateTest {
    /**
     * A is the bottom-left corner that most rings are built from.
     */
    private static final class_2338 A = new class_2338(0, 64, 0);
    private static final class_2350.class_2351 X = class_2350.class_2351.field_11048;
    private static final class_2350.class_2351 Z = class_2350.class_2351.field_11051;

    /** Builds a ring and lights it with the mod's fire, clicked on the top of its bottom beam. */
    private static void light(class_3222 player, class_2338 bl, int w, int h, boolean xAxis) {
        // A new single lighter is handed over on every call, so damage from earlier lights never
        // carries over.
        TestHost.ring(player.method_37908(), bl, w, h, xAxis);
        player.method_6122(class_1268.field_5808, new class_1799(EvnoZaItems.ENERGIZED_FLINT_AND_STEEL, 1));
        // The clicked block is the corner's neighbour along the axis, east for X and south for Z.
        // That is the first bottom-beam block under the interior, and its top face puts fire in
        // the interior's lowest cell.
        player.interactBlock(class_1268.field_5808, bl.method_10093(xAxis ? class_2350.field_11034 : class_2350.field_11035),
            class_2350.field_11036);
    }

    private static int portals(class_1937 world, class_2338 around) {
        int n = 0;
        // Offsets run -6..6 on each axis, a 13-block cube, so portal blocks farther from `around`
        // are not counted.
        for (int x = -6; x <= 6; x++)
            for (int y = -6; y <= 6; y++)
                for (int z = -6; z <= 6; z++)
                    if (world.method_8320(around.method_10069(x, y, z)).method_27852(EvnoZaBlocks.ECHO_GATE_PORTAL)) n++;
        return n;
    }

    private static boolean granted(class_3222 player, String advancement, String criterion) {
        // Criteria are looked up under the echo_gates namespace.
        return player.method_14236().hasCriterion(class_2960.method_60655("echo_gates", advancement), criterion);
    }

    private static List<class_7260> wardens(class_3218 world) {
        // Counts every warden within 100 blocks of A's block box, whoever spawned it.
        return world.method_8390(class_7260.class, new class_238(A).method_1014(100), w -> true);
    }

    @Test
    void fireLightsRingOnEitherAxis() {
        for (boolean xAxis : new boolean[] {true, false}) {
            MinecraftServer server = TestHost.server();
            class_3218 world = server.method_30002();
            class_3222 player = server.addPlayer("Lighter" + xAxis, world, 0.5, 64, -5.5);
            // A 2-by-3 ring holds 6 portal blocks. The cell above the clicked block must carry the
            // same AXIS value the ring was built on.
            light(player, A, 2, 3, xAxis);
            assertEquals(6, portals(world, A));
            class_2338 cell = A.method_10093(xAxis ? class_2350.field_11034 : class_2350.field_11035).method_10084();
            assertEquals(xAxis ? X : Z, world.method_8320(cell).method_11654(EchoGatePortalBlock.AXIS));
            assertTrue(granted(player, "activate_gate", "activated"));
            assertTrue(world.sounds.stream().anyMatch(s -> s.sound() == EvnoZaSounds.PORTAL_ACTIVATE_A));
            assertFalse(world.gameEvents.isEmpty());
        }
    }

    @Test
    void brokenOrTooSmallRingsLightNothing() {
        MinecraftServer server = TestHost.server();
        class_3218 world = server.method_30002();
        class_3222 player = server.addPlayer("Mason", world, 0.5, 64, -5.5);
        // A 1-wide ring lights nothing.
        light(player, A, 1, 3, true);
        class_2338 gap = new class_2338(60, 64, 0);
        TestHost.ring(world, gap, 2, 3, true);
        // A 2-by-3 ring at x 60 loses the pillar block two above its corner, (60, 66, 0).
        world.method_8501(gap.method_10086(2), class_2246.field_10124.method_9564());
        player.interactBlock(class_1268.field_5808, gap.method_10093(class_2350.field_11034), class_2350.field_11036);
        class_2338 beam = new class_2338(120, 64, 0);
        TestHost.ring(world, beam, 3, 3, true);
        // A 3-wide ring at x 120 loses its bottom block (123, 64, 0). None of the three rings may
        // hold a portal or grant the advancement.
        world.method_8501(beam.method_10069(3, 0, 0), class_2246.field_10124.method_9564());
        player.interactBlock(class_1268.field_5808, beam.method_10093(class_2350.field_11034), class_2350.field_11036);
        assertEquals(0, portals(world, A) + portals(world, gap) + portals(world, beam));
        assertFalse(granted(player, "activate_gate", "activated"));
    }

    @Test
    void veinsInsideRingBurnFirstAndGateLightsTenTicksLater() {
        MinecraftServer server = TestHost.server();
        class_3218 world = server.method_30002();
        class_3222 player = server.addPlayer("Burner", world, 0.5, 64, -5.5);
        TestHost.ring(world, A, 2, 3, true);
        class_2338 vein = new class_2338(2, 66, 0);
        world.method_8501(vein, class_2246.field_37569.method_9564());
        // The vein at (2, 66, 0), inside the interior, becomes BLUE at once. The portal appears on
        // tick 10 and not on tick 9.
        light(player, A, 2, 3, true);
        assertTrue(world.method_8320(vein).method_27852(EvnoZaBlocks.BLUE_FIRE));
        TestHost.ticks(server, 9);
        assertEquals(0, portals(world, A));
        TestHost.ticks(server, 1);
        assertEquals(6, portals(world, A));
        assertTrue(granted(player, "activate_gate", "activated"));
    }

    @Test
    void wardensHeartLightsRingAndIsUsedUpButNotInCreative() {
        MinecraftServer server = TestHost.server();
        class_3218 world = server.method_30002();
        class_3222 player = server.addPlayer("Keeper", world, 0.5, 64, -5.5);
        class_1799 hearts = new class_1799(EvnoZaItems.WARDEN_HEART, 2);
        player.method_6122(class_1268.field_5808, hearts);
        class_2338 sculk = new class_2338(5, 64, -5);
        world.method_8501(sculk, class_2246.field_37568.method_9564());
        // The heart on a field_37568 block is refused.
        assertEquals(class_1269.field_5814, player.interactBlock(class_1268.field_5808, sculk, class_2350.field_11036));
        TestHost.ring(world, A, 2, 3, true);
        // Clicking the north face of the pillar block above the corner lights the ring and takes
        // one of the two hearts from the same stack object.
        assertEquals(class_1269.field_5812, player.interactBlock(class_1268.field_5808, A.method_10084(), class_2350.field_11043));
        assertEquals(6, portals(world, A));
        assertEquals(1, hearts.method_7947());
        // With field_7477 set, a second ring lights and the count stays at 1.
        player.method_31549().field_7477 = true;
        class_2338 b = new class_2338(60, 64, 0);
        TestHost.ring(world, b, 2, 3, true);
        player.interactBlock(class_1268.field_5808, b.method_10084(), class_2350.field_11043);
        assertEquals(6, portals(world, b));
        assertEquals(1, hearts.method_7947());
    }

    @Test
    void playerKeptInGateTravelsToNextGateAndOneWhoLeavesEarlyStays() {
        MinecraftServer server = TestHost.server();
        class_3218 overworld = server.method_30002();
        class_3218 nether = server.method_3847(class_1937.field_25180);
        class_3222 builder = server.addPlayer("Builder", overworld, 0.5, 64, -5.5);
        light(builder, A, 2, 3, true);
        // The builder moves to `nether` at the same coordinates before lighting the second ring,
        // so each dimension has one gate.
        builder.method_14251(nether, 0.5, 64, -5.5, 0, 0);
        class_2338 b = new class_2338(100, 70, 100);
        light(builder, b, 2, 3, true);
        // Both players start inside A's interior, at x 1.5 and 2.5.
        class_3222 traveller = server.addPlayer("Traveller", overworld, 1.5, 65, 0.5);
        class_3222 quitter = server.addPlayer("Quitter", overworld, 2.5, 65, 0.5);
        // After 60 ticks the quitter has effect field_5916. Moving to z 5.5, outside the ring,
        // removes it within 70 more ticks and keeps the quitter in the overworld.
        TestHost.ticks(server, 60);
        assertTrue(quitter.method_6059(class_1294.field_5916));
        quitter.method_5814(2.5, 65, 5.5);
        TestHost.ticks(server, 70);
        assertFalse(quitter.method_6059(class_1294.field_5916));
        assertSame(overworld, quitter.method_37908());
        assertSame(nether, traveller.method_37908());
        class_2338 landed = traveller.method_24515();
        assertTrue(nether.method_8320(landed).method_27852(EvnoZaBlocks.ECHO_GATE_PORTAL));
        // The traveller lands on a portal block at b + (2, 1, 0), the far bottom cell of the
        // nether gate's interior.
        assertEquals(b.method_10086(1).method_10069(2, 0, 0), landed);
        assertTrue(granted(traveller, "travel_gate", "change_dimension"));
    }

    @Test
    void loneGateCarriesPlayerToAFarAncientCityOrNowhere() {
        for (boolean city : new boolean[] {true, false}) {
            MinecraftServer server = TestHost.server();
            class_3218 world = server.method_30002();
            class_3222 player = server.addPlayer("Explorer" + city, world, 0.5, 64, -5.5);
            light(player, A, 2, 3, true);
            // The structure's box spans x 1490..1510, so an arrival past x 1000 can only come from
            // it.
            if (city) world.placeStructure(new class_3195(class_2960.method_60655("minecraft", "ancient_city")),
                new class_3341(1490, -40, -10, 1510, -20, 10));
            player.method_5814(1.5, 65, 0.5);
            // After 121 ticks with a city, the player is past x 1000 inside a portal. The gate
            // built there is network entry 1, with width 3 and height 4. Without a city, the
            // player stays at x 1.5 and the network keeps only its one gate.
            TestHost.ticks(server, 121);
            if (city) {
                assertTrue(player.method_19538().field_1352 > 1000);
                assertTrue(world.method_8320(player.method_24515()).method_27852(EvnoZaBlocks.ECHO_GATE_PORTAL));
                EchoGatePortalFinder.PortalFrame built = EchoGatePortalManager.getPortalNetwork().get(1).frame;
                assertEquals(3, built.width);
                assertEquals(4, built.height);
            } else {
                assertEquals(1.5, player.method_19538().field_1352);
                assertEquals(1, EchoGatePortalManager.getPortalNetwork().size());
            }
        }
    }

    @Test
    void playersNearAGateHearHeartbeatOrAmbience() {
        MinecraftServer server = TestHost.server();
        class_3218 world = server.method_30002();
        class_3222 near = server.addPlayer("Near", world, 1.5, 65, 3.5);
        class_3222 far = server.addPlayer("Far", world, 1.5, 65, 8.5);
        light(near, A, 2, 3, true);
        // Sounds are cleared after lighting so only the next 60 ticks count.
        world.sounds.clear();
        TestHost.ticks(server, 60);
        // The player 3 blocks out, at z 3.5, gets the heartbeat at volume 1.5. The one at z 8.5
        // gets only the ambient sound at 0.6 and no heartbeat.
        assertTrue(world.sounds.stream().anyMatch(s -> s.sound() == EvnoZaSounds.WARDEN_HEARTBEAT_NEAR && s.volume() == 1.5f
            && s.z() == 3.5));
        assertTrue(world.sounds.stream().anyMatch(s -> s.sound() == EvnoZaSounds.PORTAL_AMBIENT && s.volume() == 0.6f
            && s.z() == 8.5));
        assertTrue(world.sounds.stream().noneMatch(s -> s.sound() == EvnoZaSounds.WARDEN_HEARTBEAT_NEAR && s.z() == 8.5));
    }

    @Test
    void guardianPostGetsANewWardenWhileAPlayerIsNear() {
        MinecraftServer server = TestHost.server();
        class_3218 world = server.method_30002();
        // The field_37568 floor spans x and z -40..40 under the ring.
        TestHost.fill(world, new class_2338(-40, 63, -40), new class_2338(40, 63, 40), class_2246.field_37568);
        class_3222 player = server.addPlayer("Guard", world, 0.5, 64, -5.5);
        light(player, A, 2, 3, true);
        // Lighting here spawns two wardens, and the first targets the player.
        List<class_7260> guardians = wardens(world);
        assertEquals(2, guardians.size());
        assertSame(player, guardians.get(0).method_5968());
        guardians.get(0).method_5643(new class_1282("fall", null), 1000f);
        // After one warden dies, 100 ticks with the player at (500.5, 64, 500.5) bring no
        // replacement. 100 ticks back near the gate restore two wardens, both targeting the
        // player.
        player.method_5814(500.5, 64, 500.5);
        TestHost.ticks(server, 100);
        assertEquals(1, wardens(world).size());
        player.method_5814(0.5, 64, -5.5);
        TestHost.ticks(server, 100);
        assertEquals(2, wardens(world).size());
        assertTrue(wardens(world).stream().allMatch(w -> w.method_5968() == player));
        // Moving both wardens 10 blocks along x neither spawns nor removes any.
        for (class_7260 w : wardens(world)) w.method_5814(w.method_19538().field_1352 + 10, 64, w.method_19538().field_1350);
        TestHost.ticks(server, 100);
        assertEquals(2, wardens(world).size());
    }

    @Test
    void networkAndPostsOutliveARestartAndStaleGatesAreDropped() throws Exception {
        Path save = Files.createTempDirectory("echo_gates");
        MinecraftServer server = TestHost.server(save);
        class_3218 world = server.method_30002();
        TestHost.fill(world, new class_2338(-40, 63, -40), new class_2338(100, 63, 100), class_2246.field_37568);
        class_3222 player = server.addPlayer("Saver", world, 0.5, 64, -5.5);
        light(player, A, 2, 3, true);
        light(player, new class_2338(0, 64, 60), 2, 3, true);
        light(player, new class_2338(60, 64, 0), 2, 3, true);
        // The post count is taken before stopping and must be non-zero and equal after the start
        // reloads it.
        int posts = PortalGuardianManager.toNbt().size();
        server.stop();
        // The stop writes echo_gates_network.dat into the save directory, and the start reloads
        // all three gates.
        assertTrue(Files.exists(save.resolve("echo_gates_network.dat")));
        server.start();
        assertEquals(3, EchoGatePortalManager.getPortalNetwork().size());
        assertTrue(posts > 0);
        assertEquals(posts, PortalGuardianManager.toNbt().size());
        // Entry 1 is the gate at (0, 64, 60). With it cleared, stepping into A for 121 ticks lands
        // the player at (62, 65, 0), inside the gate at x 60, and drops the stale entry, leaving
        // 2.
        EchoGatePortalFinder.clearPortal(world, EchoGatePortalManager.getPortalNetwork().get(1).frame);
        player.method_5814(1.5, 65, 0.5);
        TestHost.ticks(server, 121);
        assertEquals(new class_2338(62, 65, 0), player.method_24515());
        assertEquals(2, EchoGatePortalManager.getPortalNetwork().size());
        // With entry 0 cleared as well and a city placed, the next 121 ticks carry the player past
        // x 1000.
        EchoGatePortalFinder.clearPortal(world, EchoGatePortalManager.getPortalNetwork().get(0).frame);
        world.placeStructure(new class_3195(class_2960.method_60655("minecraft", "ancient_city")),
            new class_3341(1490, -40, -10, 1510, -20, 10));
        TestHost.ticks(server, 121);
        assertTrue(player.method_19538().field_1352 > 1000);
    }

    @Test
    void gateBlockAndPortalCallsForOtherCode() {
        MinecraftServer server = TestHost.server();
        class_3218 world = server.method_30002();
        TestHost.ring(world, A, 3, 4, false);
        // A 3-by-4 ring on Z is found from the block above its corner. Its centre is (0, 67, 2),
        // the corner plus 3 up and 2 along z.
        EchoGatePortalFinder.PortalFrame frame = EchoGatePortalFinder.findFrame(world, A.method_10084(), Z);
        assertEquals(List.of(A, 3, 4, Z), List.of(frame.bottomLeft, frame.width, frame.height, frame.axis));
        assertEquals(new class_2338(0, 67, 2), EchoGatePortalFinder.getCenter(frame));
        EchoGatePortalFinder.fillPortal(world, frame);
        // clearPortal removes the portal blocks but must keep the field_37568 block placed at (0,
        // 65, 1) inside the frame.
        class_2338 sculk = new class_2338(0, 65, 1);
        world.method_8501(sculk, class_2246.field_37568.method_9564());
        EchoGatePortalFinder.clearPortal(world, frame);
        assertEquals(0, portals(world, A));
        assertTrue(world.method_8320(sculk).method_27852(class_2246.field_37568));
        EchoGatePortalBlock gate = EvnoZaBlocks.ECHO_GATE_PORTAL;
        // Both shape methods return the class_259.method_1073() instance, the render type is
        // field_11458, and the default state has ACTIVE set to true.
        assertSame(class_259.method_1073(), gate.method_9549(gate.method_9564(), world, A, class_3726.method_16194()));
        assertSame(class_259.method_1073(), gate.method_9530(gate.method_9564(), world, A, class_3726.method_16194()));
        assertSame(class_2464.field_11458, gate.method_9604(gate.method_9564()));
        assertEquals(true, gate.method_9564().method_11654(EchoGatePortalBlock.ACTIVE));
    }
}
