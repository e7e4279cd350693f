package net.evnoza.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/**
 * Sculk Essence — a plain item with a two-line tooltip and a permanent
 * enchantment glint.
 */
public class SculkEssenceItem extends class_1792 {

    public SculkEssenceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.echo_gates.sculk_essence.tooltip1")
            .method_27692(class_124.field_1062));
        tooltip.add(class_2561.method_43471("item.echo_gates.sculk_essence.tooltip2")
            .method_27692(class_124.field_1080));
    }

    /* Always shows the enchantment glint. */
    @Override
    public boolean method_7886(class_1799 stack) { return true; }
}
