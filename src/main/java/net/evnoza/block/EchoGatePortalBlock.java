/*
 * A portal block with an axis and an active flag that reports server-player contact to
 * EchoGatePortalManager and drives proximity sounds. Collisions record each touching player in a
 * shared set during the tick. tickServer then runs at the end of every server tick and treats any
 * player the manager holds as pending teleport, but who is missing from that set, as having left
 * the portal. It clears the set for the next tick, so correct results depend on collisions running
 * before tickServer within the same tick.
 */
package net.evnoza.block;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.evnoza.particle.EvnoZaParticles;
import net.evnoza.portal.EchoGatePortalManager;
import net.evnoza.sound.EvnoZaSounds;
import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2464;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

public class EchoGatePortalBlock extends class_2248 {

    /**
     * AXIS accepts only the two listed values; the default state uses field_11048 with ACTIVE
     * true.
     */
    public static final class_2754<class_2350.class_2351> AXIS = class_2754.method_11849("axis", class_2350.class_2351.class, class_2350.class_2351.field_11048, class_2350.class_2351.field_11051);
    public static final class_2746 ACTIVE = class_2746.method_11825("active");

    // Players that collided with a portal block during the current server tick
    private static final Set<UUID> TOUCHING_THIS_TICK = new HashSet<>();

    public EchoGatePortalBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664()
            .method_11657(AXIS, class_2350.class_2351.field_11048)
            .method_11657(ACTIVE, true));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(AXIS, ACTIVE);
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 ctx) {
        return class_259.method_1073();
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 ctx) {
        return class_259.method_1073();
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 rng) {
        // Four particles per display tick drift sideways at most 0.02 and rise at 0.01 to 0.08.
        for (int i = 0; i < 4; i++) {
            world.method_8406(EvnoZaParticles.ECHO_PORTAL,
                pos.method_10263() + rng.method_43058(),
                pos.method_10264() + rng.method_43058(),
                pos.method_10260() + rng.method_43058(),
                (rng.method_43058() - 0.5) * 0.04,
                rng.method_43058() * 0.07 + 0.01,
                (rng.method_43058() - 0.5) * 0.04);
        }
        // A 1-in-22 chance adds a pulse particle from the block centre.
        if (rng.method_43048(22) == 0) {
            world.method_8406(EvnoZaParticles.WARDEN_PULSE,
                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                (rng.method_43058() - 0.5) * 0.2,
                (rng.method_43058() - 0.5) * 0.04,
                (rng.method_43058() - 0.5) * 0.2);
        }
    }

    @Override
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
        // Only the server tracks contact, and only for server players.
        if (world.method_8608()) return;
        if (entity instanceof class_3222 player) {
            TOUCHING_THIS_TICK.add(player.method_5667());
            EchoGatePortalManager.onPlayerInPortal(player, (class_3218) world, pos);
        }
    }

    public static void tickServer(MinecraftServer server) {
        for (class_3218 world : server.method_3738()) {
            long time = world.method_8510();
            // Sounds are checked once every 20 game ticks per world.
            if (time % 20 == 0) {
                for (class_3222 player : world.method_18456()) {
                    class_2338 pPos = player.method_24515();
                    class_243 pVec = player.method_19538();
                    // Only the first portal block found around the player decides the sound
                    for (class_2338 check : class_2338.method_25996(pPos, 10, 5, 10)) {
                        if (!(world.method_8320(check).method_26204() instanceof EchoGatePortalBlock)) {
                            continue;
                        }
                        double dist = pVec.method_1022(class_243.method_24953(check));
                        if (dist < 6.0) {
                            world.method_8396(null, pPos, EvnoZaSounds.WARDEN_HEARTBEAT_NEAR,
                                class_3419.field_15245, 1.5f, 1.0f);
                            break;
                        } else if (dist < 10.0 && time % 60 == 0) {
                            world.method_8396(null, pPos, EvnoZaSounds.PORTAL_AMBIENT,
                                class_3419.field_15245, 0.6f, 0.5f);
                        }
                        break;
                    }
                }
            }
            // Runs every tick, unlike the sound check.
            for (class_3222 player : world.method_18456()) {
                UUID uuid = player.method_5667();
                if (EchoGatePortalManager.isPlayerPendingTeleport(uuid) && !TOUCHING_THIS_TICK.contains(uuid)) {
                    EchoGatePortalManager.onPlayerLeftPortal(player);
                }
            }
        }
        // Clearing after all worlds makes the next tick's collisions start from empty; if it were
        // skipped, a player would never be seen as leaving.
        TOUCHING_THIS_TICK.clear();
    }
}
