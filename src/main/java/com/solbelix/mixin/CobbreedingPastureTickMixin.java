/*
 * Wraps the pasture block entity's tick so that the pasture's world and position are stored in
 * PastureBreedingContext while it ticks and cleared once it returns. Both injections use require =
 * 0, so if the target lambda is not found the mod still loads, and breeding rolls run with no
 * pasture pushed.
 */
package com.solbelix.mixin;

import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity;
import com.solbelix.compat.PastureBreedingContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PokemonPastureBlockEntity.class, priority = 2000)
public abstract class CobbreedingPastureTickMixin {

    /**
     * Records the ticking pasture for the duration of its tick so breeding
     * shiny rolls made during it can find the pasture.
     */
    @Inject(method = "TICKER$lambda$0", at = @At("HEAD"), cancellable = false, remap = false, require = 0)
    private static void shinycharm$pushPastureTick(Level world, BlockPos pos,
            BlockState state, PokemonPastureBlockEntity blockEntity, CallbackInfo ci) {
        PastureBreedingContext.push(world, pos);
    }

    @Inject(method = "TICKER$lambda$0", at = @At("RETURN"), cancellable = false, remap = false, require = 0)
    private static void shinycharm$clearPastureTick(Level world, BlockPos pos,
            BlockState state, PokemonPastureBlockEntity blockEntity, CallbackInfo ci) {
        // Clearing rather than popping means only one pasture is held at a time.
        PastureBreedingContext.clear();
    }
}
