// Stand-in for Cobblemon's PokedexDef (not served here): a dex definition and its entries.
package com.cobblemon.mod.common.api.pokedex.def;

import com.cobblemon.mod.common.api.pokedex.entry.PokedexEntry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public abstract class PokedexDef {
    private final ResourceLocation id;
    private final int sortOrder;

    protected PokedexDef(ResourceLocation id, int sortOrder) {
        this.id = id;
        this.sortOrder = sortOrder;
    }

    public ResourceLocation getId() {
        return id;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public abstract List<PokedexEntry> getEntries();
}
