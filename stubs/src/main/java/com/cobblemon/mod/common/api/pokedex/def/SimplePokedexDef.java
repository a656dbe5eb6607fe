// Stand-in for Cobblemon's SimplePokedexDef (not served here): a dex that lists its own entries.
package com.cobblemon.mod.common.api.pokedex.def;

import com.cobblemon.mod.common.api.pokedex.entry.PokedexEntry;

import java.util.List;

public class SimplePokedexDef extends PokedexDef {
    private final List<PokedexEntry> entries;

    public SimplePokedexDef(List<PokedexEntry> entries) {
        this.entries = entries;
    }

    @Override
    public List<PokedexEntry> getEntries() {
        return entries;
    }
}
