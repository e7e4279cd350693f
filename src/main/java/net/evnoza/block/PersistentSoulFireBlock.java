/*
 * A soul-fire variant that ignores its surroundings. Its placement check always passes and placing
 * it schedules nothing. Any scheduled tick that does reach it removes the block.
 */
package net.evnoza.block;

import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4538;
import net.minecraft.class_4775;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class PersistentSoulFireBlock extends class_4775 {

    public PersistentSoulFireBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    @Override
    public boolean method_9616(class_2680 state, class_1750 context) {
        return false;
    }

    // Schedules no tick when placed, unlike regular fire
    @Override
    public void method_9615(class_2680 state, class_1937 world, class_2338 pos,
                            class_2680 oldState, boolean notify) {
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world,
                               class_2338 pos, class_5819 random) {
        // Removes itself only if the cell still holds this block, so a late tick cannot wipe
        // whatever replaced it.
        if (world.method_8320(pos).method_27852(this)) {
            world.method_8501(pos, class_2246.field_10124.method_9564());
        }
    }
}
