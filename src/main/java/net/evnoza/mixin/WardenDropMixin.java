/*
 * Adds a one-item SCULK_ESSENCE drop to the dropLoot method of class_1309, after that method's own
 * body has run. It applies only when causedByPlayer is set and the dying entity is a class_7260.
 */
package net.evnoza.mixin;

import net.evnoza.item.EvnoZaItems;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_7260;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drops one Sculk Essence when a Warden dies from a player kill.
 *
 * Injects at the TAIL of the living-entity dropLoot() so it runs after
 * the regular loot has been dropped.
 */
@Mixin(class_1309.class)
public class WardenDropMixin {

    @Inject(method = "dropLoot", at = @At("TAIL"))
    private void evnoZa$dropSculkEssence(
            class_1282 source, boolean causedByPlayer, CallbackInfo ci) {
        if (!causedByPlayer) return;
        // The mixin is applied to every class_1309, so this pattern check is what limits the drop
        // to class_7260. The count is fixed at one per qualifying death, with no random chance.
        if (!((Object) this instanceof class_7260 warden)) return;

        warden.method_5775(new class_1799(EvnoZaItems.SCULK_ESSENCE, 1));
    }
}
