/*
 * Fixes CollectionDexIds lookups to the shiny dex and the SHINY_CAUGHT attachment, so callers such
 * as the scoreboard sync need only a player.
 */
package com.solbelix.shinydex;

import com.cobblemon.mod.common.api.pokedex.def.PokedexDef;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** Shiny-only accessor delegating to {@link CollectionDexIds}. */
public final class ShinyDexIds {

    public static final ResourceLocation SHINY_DEX = CollectionDexIds.SHINY_DEX;
    public static final ResourceLocation NATIONAL_DEX = CollectionDexIds.NATIONAL_DEX;

    private ShinyDexIds() {}

    /**
     * A null id gives false, since equals runs on the constant.
     */
    public static boolean isShinyDex(ResourceLocation dexId) {
        return SHINY_DEX.equals(dexId);
    }

    public static PokedexDef getShinyDexDef() {
        return CollectionDexIds.getDexDef(SHINY_DEX);
    }

    /**
     * Follows getDexDef's fallback, so if the shiny dex is unknown this counts national dex
     * entries.
     */
    public static int totalDexEntries() {
        return CollectionDexIds.totalDexEntries(SHINY_DEX);
    }

    public static Set<ResourceLocation> speciesInShinyDex() {
        return CollectionDexIds.speciesInDex(SHINY_DEX);
    }

    public static Set<ResourceLocation> getCaughtSpecies(Player player) {
        return CollectionDexIds.getCaughtSpecies(player, ModAttachments.SHINY_CAUGHT);
    }

    /**
     * Counts caught shiny species that belong to the shiny dex, or to the national dex when the
     * shiny dex is not registered.
     */
    public static int countCaughtInShinyDex(Player player) {
        return CollectionDexIds.countCaught(player, SHINY_DEX, ModAttachments.SHINY_CAUGHT);
    }

    public static boolean hasShinyCaught(Player player, ResourceLocation speciesId) {
        return CollectionDexIds.hasCaught(player, speciesId, ModAttachments.SHINY_CAUGHT);
    }
}
