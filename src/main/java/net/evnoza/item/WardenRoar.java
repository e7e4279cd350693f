package net.evnoza.item;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Plays a Warden roar at a position, at most once every
 * {@code COOLDOWN_TICKS} ticks of world time.
 */
public final class WardenRoar {

    private static final int COOLDOWN_TICKS = 60;
    // Starts far enough in the past that the first call always plays.
    private static long lastRoarTick = -COOLDOWN_TICKS - 1L;

    private WardenRoar() {}

    /**
     * Plays the roar at the given position unless one played within the
     * cooldown. A clock behind the last roar belongs to another world, so
     * the roar plays. Volume stays high (10.0f) so the growl carries far.
     */
    public static void play(class_1937 world, class_2338 pos) {
        long now = world.method_8510();
        if (now >= lastRoarTick && now - lastRoarTick < COOLDOWN_TICKS) return;
        lastRoarTick = now;
        world.method_8396(null, pos,
            class_3417.field_38075,
            class_3419.field_15251, 10.0f, 1.0f);
    }
}
