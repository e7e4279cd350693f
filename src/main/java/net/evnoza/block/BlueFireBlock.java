/*
 * A fire block that stays only on a solid top face or beside a field_37569 block, and that eats
 * through touching field_37569 blocks. Placing it on the server schedules a tick 10 game ticks
 * later. Each tick burns some neighbours, relights fire in burned cells that still touch more of
 * that block and reschedules itself. The result is fire that travels along connected runs and goes
 * out once none is adjacent. Entities inside it are damaged and set alight.
 */
package net.evnoza.block;

import net.minecraft.class_1297;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class BlueFireBlock extends class_2248 {

    private static final class_265 SHAPE = class_259.method_1073();
    private static final int TICK_DELAY = 10;
    private static final int BURN_CHANCE_DENOM = 2;
    private static final int MAX_CONSUMED_PER_TICK = 3;
    private static final int ENTITY_BURN_SECONDS = 8;

    public BlueFireBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world,
                                    class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world,
                                    class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        // A solid upward face below is enough; otherwise any of the six neighbours being
        // field_37569 keeps the fire placeable.
        class_2338 below = pos.method_10074();
        if (world.method_8320(below).method_26206(world, below, class_2350.field_11036)) {
            return true;
        }
        for (class_2350 dir : class_2350.values()) {
            class_2338 neighbor = pos.method_10093(dir);
            if (world.method_8320(neighbor).method_27852(class_2246.field_37569)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_9616(class_2680 state, class_1750 context) {
        return false;
    }

    @Override
    public void method_9615(class_2680 state, class_1937 world, class_2338 pos,
                            class_2680 oldState, boolean notify) {
        if (world instanceof class_3218 serverWorld) {
            serverWorld.method_39279(pos, this, TICK_DELAY);
        }
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world,
                               class_2338 pos, class_5819 random) {
        // Ignores a tick left over after the cell was replaced by another block.
        if (!world.method_8320(pos).method_27852(this)) {
            return;
        }
        // Unsupported fire, for example after the floor and every field_37569 neighbour are gone,
        // turns to air without spreading.
        if (!method_9558(state, world, pos)) {
            world.method_8501(pos, class_2246.field_10124.method_9564());
            return;
        }

        // Burns away adjacent fuel blocks and spreads into them while the vein continues
        boolean fuelNearby = false;
        int consumed = 0;
        for (class_2350 dir : class_2350.values()) {
            class_2338 neighborPos = pos.method_10093(dir);
            class_2680 neighborState = world.method_8320(neighborPos);
            if (neighborState.method_27852(class_2246.field_37569)) {
                fuelNearby = true;
                // Each field_37569 neighbour gets a 1-in-2 roll, capped at three burned per tick;
                // with five neighbours and lucky rolls only the first three in direction order go.
                // Neighbours that fail the roll still count as fuel.
                if (consumed < MAX_CONSUMED_PER_TICK && random.method_43048(BURN_CHANCE_DENOM) == 0) {
                    world.method_8501(neighborPos, class_2246.field_10124.method_9564());
                    // The burned cell is cleared first and relit only if it still touches
                    // field_37569, so fire does not linger at dead ends; placing this block there
                    // runs method_9615, which schedules the new fire's own tick.
                    if (hasVeinNeighbor(world, neighborPos)) {
                        world.method_8501(neighborPos, this.method_9564());
                    }
                    consumed++;
                }
            }
        }

        // fuelNearby reflects neighbours before burning, so a fire that just consumed its last
        // fuel survives until its next tick and goes out then.
        if (fuelNearby) {
            world.method_39279(pos, this, TICK_DELAY);
        } else {
            world.method_8501(pos, class_2246.field_10124.method_9564());
        }
    }

    private static boolean hasVeinNeighbor(class_1936 world, class_2338 pos) {
        for (class_2350 dir : class_2350.values()) {
            if (world.method_8320(pos.method_10093(dir)).method_27852(class_2246.field_37569)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
        if (!entity.method_5753()) {
            // Entities whose method_5753 is false take 1 damage from the method_48794 source and
            // burn for 8 seconds.
            entity.method_5643(world.method_48963().method_48794(), 1f);
            entity.method_5639(ENTITY_BURN_SECONDS);
        }
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world,
                            class_2338 pos, class_5819 random) {
        // A 1-in-24 chance plays the sound at volume 1 to 2 and pitch 0.3 to 1.0; three particles
        // always spawn in the upper half of the cell.
        if (random.method_43048(24) == 0) {
            world.method_8486(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                class_3417.field_14993, class_3419.field_15245,
                1.0f + random.method_43057(), random.method_43057() * 0.7f + 0.3f, false);
        }
        for (int i = 0; i < 3; i++) {
            double x = pos.method_10263() + random.method_43058();
            double y = pos.method_10264() + random.method_43058() * 0.5 + 0.5;
            double z = pos.method_10260() + random.method_43058();
            world.method_8406(class_2398.field_22246, x, y, z, 0.0, 0.0, 0.0);
        }
    }
}
