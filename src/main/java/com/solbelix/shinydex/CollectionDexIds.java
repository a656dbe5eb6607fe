/*
 * Shared dex ids and lookups that turn a player's caught-species attachment into per-dex counts
 * and membership checks. getDexDef resolves a definition from Cobblemon's dex registry,
 * speciesInDex flattens it to species ids, and countCaught intersects that set with the player's
 * attachment set. The CollectionDexMode overloads take the dex id and attachment from a mode and
 * return 0 or false for NONE.
 */
package com.solbelix.shinydex;

import com.cobblemon.mod.common.api.pokedex.Dexes;
import com.cobblemon.mod.common.api.pokedex.def.PokedexDef;
import com.cobblemon.mod.common.api.pokedex.entry.PokedexEntry;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Canonical registry of the Collection Dex IDs and shared server+client helpers for reading
 * a player's per-dex caught set.
 */
public final class CollectionDexIds {

    public static final ResourceLocation SHINY_DEX =
            ResourceLocation.fromNamespaceAndPath("solbelix", "shiny");

    public static final ResourceLocation ALPHA_DEX =
            ResourceLocation.fromNamespaceAndPath("solbelix", "alpha");

    public static final ResourceLocation ALPHA_SHINY_DEX =
            ResourceLocation.fromNamespaceAndPath("solbelix", "alpha_shiny");

    public static final ResourceLocation NATIONAL_DEX =
            ResourceLocation.fromNamespaceAndPath("cobblemon", "national");

    private CollectionDexIds() {}

    /** Returns the dex definition, falling back to the national dex if the id is unknown. */
    public static PokedexDef getDexDef(ResourceLocation dexId) {
        // Only a null id yields null here; an id missing from the map falls back to the national
        // dex, which can itself be absent and give null.
        if (dexId == null) return null;
        PokedexDef def = Dexes.INSTANCE.getDexEntryMap().get(dexId);
        if (def != null) return def;
        return Dexes.INSTANCE.getDexEntryMap().get(NATIONAL_DEX);
    }

    /**
     * Counts entries, not distinct species, and is 0 when no definition resolves.
     */
    public static int totalDexEntries(ResourceLocation dexId) {
        PokedexDef def = getDexDef(dexId);
        return def == null ? 0 : def.getEntries().size();
    }

    public static Set<ResourceLocation> speciesInDex(ResourceLocation dexId) {
        PokedexDef def = getDexDef(dexId);
        if (def == null) return Collections.emptySet();
        // Duplicate species across entries collapse to one id in this set.
        Set<ResourceLocation> species = new HashSet<>();
        for (PokedexEntry entry : def.getEntries()) {
            species.add(entry.getSpeciesId());
        }
        return species;
    }

    public static Set<ResourceLocation> getCaughtSpecies(
            Player player,
            DeferredHolder<AttachmentType<?>, AttachmentType<Set<ResourceLocation>>> attachment
    ) {
        // A null player, as on a client with no local player, gives an empty set rather than an
        // error.
        if (player == null || attachment == null) return Collections.emptySet();
        return player.getData(attachment);
    }

    public static int countCaught(
            Player player,
            ResourceLocation dexId,
            DeferredHolder<AttachmentType<?>, AttachmentType<Set<ResourceLocation>>> attachment
    ) {
        final Set<ResourceLocation> caught = getCaughtSpecies(player, attachment);
        // Skips building the dex species set when nothing is caught.
        if (caught.isEmpty()) return 0;

        final Set<ResourceLocation> inDex = speciesInDex(dexId);

        // Counts only caught species that belong to the dex, e.g. caught {a, b, c} against dex {a,
        // c, d} gives 2; species outside the dex are ignored.
        int count = 0;
        for (ResourceLocation speciesId : caught) {
            if (inDex.contains(speciesId)) count++;
        }
        return count;
    }

    public static boolean hasCaught(
            Player player,
            ResourceLocation speciesId,
            DeferredHolder<AttachmentType<?>, AttachmentType<Set<ResourceLocation>>> attachment
    ) {
        // Checks the attachment alone, not whether the species is in the dex.
        return speciesId != null && getCaughtSpecies(player, attachment).contains(speciesId);
    }

    public static int countCaught(Player player, CollectionDexMode mode) {
        if (mode == null || !mode.isCollection()) return 0;
        return countCaught(player, mode.dexId(), mode.attachment());
    }

    public static boolean hasCaught(Player player, ResourceLocation speciesId, CollectionDexMode mode) {
        if (mode == null || !mode.isCollection()) return false;
        return hasCaught(player, speciesId, mode.attachment());
    }
}
