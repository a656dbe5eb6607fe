// Stand-in for Cobblemon's PokedexDef (not served here): a dex definition and its entries.
package com.cobblemon.mod.common.api.pokedex.def;

import com.cobblemon.mod.common.api.pokedex.entry.PokedexEntry;

import java.util.List;

public abstract class PokedexDef {
    public abstract List<PokedexEntry> getEntries();
}
