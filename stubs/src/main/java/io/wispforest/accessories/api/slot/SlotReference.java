// Stand-in for Accessories' SlotReference (not served here): a slot by name on an entity.
package io.wispforest.accessories.api.slot;

import net.minecraft.world.entity.LivingEntity;

public record SlotReference(String slotName, LivingEntity entity, int slot) {
}
