// Stand-in for Cobblemon's pasture block entity (not served here): target of a mixin.
package com.cobblemon.mod.common.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class PokemonPastureBlockEntity extends BlockEntity {
    public PokemonPastureBlockEntity(BlockPos pos) {
        super(pos);
    }
}
