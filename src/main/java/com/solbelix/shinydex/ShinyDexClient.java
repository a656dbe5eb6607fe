package com.solbelix.shinydex;

import net.minecraft.resources.ResourceLocation;

/**
 * Legacy client shim retained for older call sites. New code should use {@link CollectionDexClient}.
 */
@Deprecated
public final class ShinyDexClient {

    private ShinyDexClient() {}

    /**
     * Follows the current CollectionDexContext mode, so it also answers for the alpha dexes while
     * one is selected.
     */
    public static boolean hasShinyCaught(ResourceLocation speciesId) {
        return CollectionDexClient.hasCaught(speciesId);
    }

    /**
     * Counts for whichever collection mode is current, not only the shiny one.
     */
    public static int countCaughtInShinyDex() {
        return CollectionDexClient.countCaught();
    }
}
