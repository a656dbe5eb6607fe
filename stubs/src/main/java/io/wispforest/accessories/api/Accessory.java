// Stand-in for Accessories' Accessory (not served here): an item's rules as an accessory.
package io.wispforest.accessories.api;

import io.wispforest.accessories.api.slot.SlotReference;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;

public interface Accessory {
    default boolean canEquip(ItemStack stack, SlotReference reference) {
        return true;
    }

    default DropRule getDropRule(ItemStack stack, SlotReference reference, DamageSource source) {
        return DropRule.DEFAULT;
    }
}
