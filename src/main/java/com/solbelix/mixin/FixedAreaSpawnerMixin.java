/*
 * Gives fixed-area spawners the same spawn source tracking as the basic spawner: run pushes its
 * classified source at the head and pops it on return, so shiny chance calculations made during
 * the run can peek at it.
 */
package com.solbelix.mixin;

import com.cobblemon.mod.common.api.spawning.SpawnCause;
import com.cobblemon.mod.common.api.spawning.spawner.FixedAreaSpawner;
import com.solbelix.config.SpawnSourceClassifier;
import com.solbelix.config.SpawnSourceContext;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FixedAreaSpawner.class, remap = false)
public abstract class FixedAreaSpawnerMixin {

    @Inject(method = "run", at = @At("HEAD"))
    private void shinycharm$pushSourceRun(SpawnCause spawnCause, Integer amount,
            CallbackInfoReturnable<List<Object>> cir) {
        // The cast through Object lets the mixin pass itself as the FixedAreaSpawner it is applied
        // to.
        SpawnSourceContext.push(SpawnSourceClassifier.classify((FixedAreaSpawner) (Object) this));
    }

    @Inject(method = "run", at = @At("RETURN"))
    private void shinycharm$popSourceRun(SpawnCause spawnCause, Integer amount,
            CallbackInfoReturnable<List<Object>> cir) {
        SpawnSourceContext.pop();
    }
}
