/*
 * Records which kind of spawner is running while it spawns, so that the shiny chance modification
 * can read the source through SpawnSourceContext.peek. Both runForPosition and runForArea push the
 * classified source at their head and pop it on return. Keeping each push paired with a pop means
 * later runs see the right entry.
 */
package com.solbelix.mixin;

import com.cobblemon.mod.common.api.spawning.SpawnCause;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;
import com.cobblemon.mod.common.api.spawning.spawner.BasicSpawner;
import com.cobblemon.mod.common.api.spawning.spawner.SpawningZoneInput;
import com.solbelix.config.SpawnSourceClassifier;
import com.solbelix.config.SpawnSourceContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BasicSpawner.class, remap = false)
public abstract class BasicSpawnerMixin {

    @Inject(method = "runForPosition", at = @At("HEAD"))
    private void shinycharm$pushSourcePosition(SpawnCause cause, SpawnablePosition position,
            CallbackInfoReturnable<Object> cir) {
        // The cast through Object is needed because the mixin class is not a BasicSpawner subtype
        // at compile time; at runtime, this is the spawner itself.
        SpawnSourceContext.push(SpawnSourceClassifier.classify((BasicSpawner) (Object) this));
    }

    @Inject(method = "runForPosition", at = @At("RETURN"))
    private void shinycharm$popSourcePosition(SpawnCause cause, SpawnablePosition position,
            CallbackInfoReturnable<Object> cir) {
        SpawnSourceContext.pop();
    }

    @Inject(method = "runForArea", at = @At("HEAD"))
    private void shinycharm$pushSourceArea(SpawningZoneInput input, Integer amount,
            CallbackInfoReturnable<?> cir) {
        SpawnSourceContext.push(SpawnSourceClassifier.classify((BasicSpawner) (Object) this));
    }

    @Inject(method = "runForArea", at = @At("RETURN"))
    private void shinycharm$popSourceArea(SpawningZoneInput input, Integer amount,
            CallbackInfoReturnable<?> cir) {
        SpawnSourceContext.pop();
    }
}
