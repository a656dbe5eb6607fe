package com.solbelix.item;

import com.solbelix.compat.AccessoriesCompat;
import com.solbelix.config.ModConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Charm lookup and aura logic shared by the shiny chance hooks.
 */
public final class ShinyCharmHelper {

    private ShinyCharmHelper() {}

    /**
     * True if the player carries a charm in inventory, or wears one in an
     * Accessories slot when that mod is loaded.
     */
    public static boolean hasCharm(Player player) {
        if (hasCharmInInventory(player)) return true;
        return AccessoriesCompat.isLoaded() && AccessoriesCompat.hasEquippedCharm(player);
    }

    /**
     * True if the charm sits in the player's main or offhand inventory.
     */
    public static boolean hasCharmInInventory(Player player) {
        // Only main inventory and offhand slots are scanned; armor slots are not.
        for (ItemStack stack : player.getInventory().items) {
            if (ModItems.isShinyCharm(stack)) return true;
        }
        for (ItemStack stack : player.getInventory().offhand) {
            if (ModItems.isShinyCharm(stack)) return true;
        }
        return false;
    }

    /**
     * True if the cause player carries a charm, or a charm bearer is within
     * aura range of them.
     */
    public static boolean shouldApplyCharm(ServerPlayer causePlayer) {
        // With no cause player there is neither a charm nor an aura.
        if (causePlayer == null) return false;
        if (hasCharm(causePlayer)) return true;
        // The aura is measured from the cause player's own position.
        return findNearbyCharmBearer(causePlayer.serverLevel(), causePlayer.position()) != null;
    }

    /**
     * Overload with an entity to anchor aura distance; falls back to the
     * cause player's position when no entity is given.
     */
    public static boolean shouldApplyCharm(ServerPlayer causePlayer, Entity nearEntity) {
        // Unlike the one-argument overload, a null cause player still returns false even when an
        // entity is given. The level comes from the cause player, and aura distance is taken from
        // the entity when present.
        if (causePlayer != null && hasCharm(causePlayer)) return true;
        Vec3 at = nearEntity != null ? nearEntity.position() : (causePlayer != null ? causePlayer.position() : null);
        return at != null && causePlayer != null
            && findNearbyCharmBearer(causePlayer.serverLevel(), at) != null;
    }

    /**
     * Returns the closest {@link ServerPlayer} in {@code level} within
     * {@code ModConfig.getAuraRange()} of {@code origin} who holds a charm,
     * or null.
     */
    public static ServerPlayer findNearbyCharmBearer(ServerLevel level, Vec3 origin) {
        // Squared distances avoid a square root: a range of 16 compares against 256. Ties keep the
        // first player found because the comparison is strict.
        double range = ModConfig.getAuraRange();
        double rangeSqr = range * range;
        ServerPlayer best = null;
        double bestDistSqr = Double.MAX_VALUE;
        for (ServerPlayer candidate : level.players()) {
            if (!hasCharm(candidate)) continue;
            double d = candidate.distanceToSqr(origin);
            if (d <= rangeSqr && d < bestDistSqr) {
                bestDistSqr = d;
                best = candidate;
            }
        }
        return best;
    }
}
