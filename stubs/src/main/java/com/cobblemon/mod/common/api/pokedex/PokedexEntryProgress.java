// Stand-in for Cobblemon's PokedexEntryProgress (not served here): knowledge of a species, in order.
package com.cobblemon.mod.common.api.pokedex;

public enum PokedexEntryProgress {
    NONE,
    ENCOUNTERED,
    CAUGHT
}
