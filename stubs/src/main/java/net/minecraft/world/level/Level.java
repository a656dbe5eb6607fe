// Stand-in for Minecraft's Level (not served here): block entities by position, entities and a seeded random.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class Level {
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final RandomSource random;

    protected Level(long seed) {
        this.random = RandomSource.create(seed);
    }

    public boolean isClientSide() {
        return false;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    public boolean addFreshEntity(Entity entity) {
        // A repeated entity is added again here, unlike Minecraft, which refuses an entity whose
        // UUID is already present.
        return entities.add(entity);
    }

    public Iterable<Entity> getAllEntities() {
        return entities;
    }

    public RandomSource getRandom() {
        return random;
    }
}
