/*
 * Creates the mod's three items as static constants, so they go into the item registry as soon as
 * this class is first loaded. The register() method is a separate step that only adds two of them
 * to creative inventory tabs, which means the items exist in the registry even if it is never
 * called.
 */
package net.evnoza.item;

import net.evnoza.EvnoZaMod;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class EvnoZaItems {

    public static final class_1792 SCULK_ESSENCE = register(
        "sculk_essence",
        new SculkEssenceItem(new class_1792.class_1793()
            .method_7889(64)
            .method_24359()
            .method_7894(class_1814.field_8904))
    );

    /**
     * A stack of one with 32 points of durability, matching the class comment of
     * EnergizedFlintAndSteelItem, which takes one point per successful use.
     */
    public static final class_1792 ENERGIZED_FLINT_AND_STEEL = register(
        "energized_flint_and_steel",
        new EnergizedFlintAndSteelItem(new class_1792.class_1793()
            .method_7889(1)
            .method_7895(32)
            .method_24359()
            .method_7894(class_1814.field_8904))
    );

    public static final class_1792 WARDEN_HEART = register(
        "warden_heart",
        new WardenHeartItem(new class_1792.class_1793()
            .method_7889(64)
            .method_24359()
            .method_7894(class_1814.field_8904))
    );

    /**
     * Registers the item under the mod's namespace and returns the same instance, so each constant
     * can be initialised in a single expression.
     */
    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(EvnoZaMod.MOD_ID, name), item);
    }

    public static void register() {
        EvnoZaMod.LOGGER.info("Registering Echo Gates items...");

        // Only sculk essence and the lighter are added to these tabs; the Warden heart is
        // registered but not listed in either tab.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
            .register(entries -> {
                entries.method_45421(SCULK_ESSENCE);
                entries.method_45421(ENERGIZED_FLINT_AND_STEEL);
            });

        // Both items are also listed in a second tab.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202)
            .register(entries -> {
                entries.method_45421(SCULK_ESSENCE);
                entries.method_45421(ENERGIZED_FLINT_AND_STEEL);
            });
    }
}
