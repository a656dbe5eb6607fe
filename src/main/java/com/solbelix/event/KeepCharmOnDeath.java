package com.solbelix.event;

import com.solbelix.item.ModItems;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class KeepCharmOnDeath {
    /**
     * Carries charms from the drops event to the clone event, keyed by player UUID. An entry is
     * removed when it is restored.
     */
    private static final Map<UUID, List<ItemStack>> SAVED_CHARMS = new ConcurrentHashMap<>();

    /**
     * We capture Shiny Charms in the LivingDropsEvent.
     */
    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent event) {
        // Only player deaths are handled; other living entities drop charms normally.
        if (event.getEntity() instanceof Player player) {
            List<ItemStack> saved = new ArrayList<>();
            // Iterate through the drop list and "steal" any charms
            Iterator<ItemEntity> iterator = event.getDrops().iterator();
            while (iterator.hasNext()) {
                ItemEntity drop = iterator.next();
                if (ModItems.isShinyCharm(drop.getItem())) {
                    // A copy is stored because the drop entity is taken out of the drop list.
                    saved.add(drop.getItem().copy());
                    iterator.remove(); // Remove from world drops
                }
            }
            if (!saved.isEmpty()) {
                // Set only when a charm was found, so a death without charms leaves no entry.
                SAVED_CHARMS.put(player.getUUID(), saved);
            }
        }
    }

    /**
     * Return charms to the new player instance so they're never lost after respawn.
     */
    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // Only restore on actual death (not dimension change)
        if (!event.isWasDeath()) return;

        // Only server-side
        Player player = event.getEntity();
        if (!(player instanceof ServerPlayer)) return;

        // Pull charms captured during death
        List<ItemStack> saved = SAVED_CHARMS.remove(event.getOriginal().getUUID());
        if (saved == null || saved.isEmpty()) return;

        for (ItemStack charm : saved) {
            // If the inventory is full, the charm is dropped at the player instead of being lost.
            if (!player.getInventory().add(charm)) {
                player.drop(charm, false);
            }
        }
    }
}
