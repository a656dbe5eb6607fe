// Stand-in for Accessories' AccessoriesCapability (not served here): an entity's worn accessories by
// slot; a stack goes into a slot only when its registered accessory allows it.
package io.wispforest.accessories.api;

import io.wispforest.accessories.api.slot.SlotReference;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class AccessoriesCapability {
    private static final Map<LivingEntity, AccessoriesCapability> CAPABILITIES = new WeakHashMap<>();

    private final LivingEntity entity;
    private final Map<String, ItemStack> equipped = new HashMap<>();

    private AccessoriesCapability(LivingEntity entity) {
        this.entity = entity;
    }

    public static synchronized AccessoriesCapability get(LivingEntity entity) {
        return CAPABILITIES.computeIfAbsent(entity, AccessoriesCapability::new);
    }

    public boolean equip(String slotName, ItemStack stack) {
        Accessory accessory = AccessoriesAPI.getAccessory(stack.getItem());
        // Any slot name is accepted here; Accessories also requires the slot to exist on the
        // entity and to accept the item.
        if (accessory == null || !accessory.canEquip(stack, new SlotReference(slotName, entity, 0))) return false;
        equipped.put(slotName, stack);
        return true;
    }

    public boolean isEquipped(Item item) {
        return equipped.values().stream().anyMatch(stack -> stack.is(item));
    }
}
