// Stand-in for Cobblemon's AggregatePokedexDef (not served here): the entries of its sub-dexes; squash
// keeps one entry per species.
package com.cobblemon.mod.common.api.pokedex.def;

import com.cobblemon.mod.common.api.pokedex.Dexes;
import com.cobblemon.mod.common.api.pokedex.entry.PokedexEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class AggregatePokedexDef extends PokedexDef {
    private final List<ResourceLocation> subDexIds;
    private final boolean squash;

    public AggregatePokedexDef(List<ResourceLocation> subDexIds, boolean squash) {
        this.subDexIds = subDexIds;
        this.squash = squash;
    }

    @Override
    public List<PokedexEntry> getEntries() {
        List<PokedexEntry> entries = new ArrayList<>();
        Set<ResourceLocation> species = new HashSet<>();
        for (ResourceLocation subDexId : subDexIds) {
            PokedexDef sub = Dexes.INSTANCE.getDexEntryMap().get(subDexId);
            if (sub == null) continue;
            for (PokedexEntry entry : sub.getEntries()) {
                if (!squash || species.add(entry.getSpeciesId())) entries.add(entry);
            }
        }
        return entries;
    }
}
