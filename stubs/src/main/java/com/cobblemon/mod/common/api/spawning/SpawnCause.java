// Stand-in for Cobblemon's SpawnCause (not served here): the spawner and the entity that caused a spawn.
package com.cobblemon.mod.common.api.spawning;

import com.cobblemon.mod.common.api.spawning.spawner.Spawner;

import net.minecraft.world.entity.Entity;

public record SpawnCause(Spawner getSpawner, Entity getEntity) {
}
