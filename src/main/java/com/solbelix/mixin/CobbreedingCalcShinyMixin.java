/*
 * Replaces the breeding shiny roll outright: the head injection always sets a return value, so the
 * original calculation never runs, and require = 1 makes a failure to apply the injection an
 * error.
 */
package com.solbelix.mixin;

import com.solbelix.compat.PastureBreedingContext;

import kotlin.Pair;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "ludichat.cobbreeding.BreedingUtilities", remap = false)
public abstract class CobbreedingCalcShinyMixin {

    @Inject(method = "calcShiny", at = @At("HEAD"), cancellable = true, require = 1)
    private void shinycharm$calcShinyWithCharm(Pair<?, ?> parents,
            CallbackInfoReturnable<Boolean> cir) {
        cir.setReturnValue(PastureBreedingContext.rollShinyWithCharm(parents));
    }
}
