package com.solbelix.shinydex;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * Client-side mirror of {@link CollectionDexIds}; reads the selected Collection Dex's
 * attachment off the local player.
 */
public final class CollectionDexClient {

    private CollectionDexClient() {}

    /**
     * Null when no client player exists; CollectionDexIds then answers 0 or false.
     */
    private static Player player() {
        return Minecraft.getInstance().player;
    }

    public static boolean hasCaught(ResourceLocation speciesId) {
        return CollectionDexIds.hasCaught(player(), speciesId, CollectionDexContext.getMode());
    }

    /**
     * Uses the mode in CollectionDexContext, so this is 0 while it is NONE.
     */
    public static int countCaught() {
        return CollectionDexIds.countCaught(player(), CollectionDexContext.getMode());
    }
}
