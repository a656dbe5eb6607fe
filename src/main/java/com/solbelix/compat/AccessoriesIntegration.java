/*
 * Registers the shiny charm item with the Accessories API and answers whether a player has it
 * equipped. It uses Accessories types directly, so it is reached through reflection from
 * AccessoriesCompat rather than referenced. The nested accessory limits equipping to one slot and
 * sets a fixed drop rule.
 */
package com.solbelix.compat;

import com.solbelix.SolbeLix;
import com.solbelix.item.ModItems;

import io.wispforest.accessories.api.AccessoriesAPI;
import io.wispforest.accessories.api.AccessoriesCapability;
import io.wispforest.accessories.api.Accessory;
import io.wispforest.accessories.api.DropRule;
import io.wispforest.accessories.api.slot.SlotReference;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Registers the shiny charm as an accessory in the necklace slot.
 * Only load this class when Accessories is present.
 */
public final class AccessoriesIntegration {

    private static final String NECKLACE = "necklace";

    private AccessoriesIntegration() {}

    public static void init() {
        AccessoriesAPI.registerAccessory(ModItems.SHINY_CHARM.get(), new ShinyCharmAccessory());
        SolbeLix.LOGGER.info(
                "Accessories integration enabled (necklace slot)");
    }

    public static boolean hasEquippedCharm(Player player) {
        // A player with no accessories capability counts as not wearing the charm instead of
        // raising an error.
        AccessoriesCapability capability = AccessoriesCapability.get(player);
        if (capability == null) {
            return false;
        }
        return capability.isEquipped(ModItems.SHINY_CHARM.get());
    }

    public static final class ShinyCharmAccessory implements Accessory {

        @Override
        public boolean canEquip(ItemStack stack, SlotReference reference) {
            // Exact string match on the slot name, so every slot other than "necklace" rejects the
            // charm.
            return NECKLACE.equals(reference.slotName());
        }

        @Override
        public DropRule getDropRule(ItemStack stack, SlotReference reference,
                                    DamageSource source) {
            // The same rule is returned for every damage source, because neither the stack nor the
            // source is inspected.
            return DropRule.KEEP;
        }
    }
}
