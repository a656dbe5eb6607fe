// Stand-in for Minecraft's ItemEntity (not served here): a stack lying in the level.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level, UUID.randomUUID());
        // No random starting motion is set here, unlike Minecraft's item entity.
        setPos(x, y, z);
        this.item = item;
    }

    public ItemEntity(Level level, Vec3 at, ItemStack item) {
        this(level, at.x(), at.y(), at.z(), item);
    }

    public ItemStack getItem() {
        return item;
    }

    @Override
    public boolean fireImmune() {
        return !item.isEmpty() && item.getItem().isFireResistant();
    }
}
