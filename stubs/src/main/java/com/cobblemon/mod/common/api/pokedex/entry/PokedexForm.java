// Stand-in for Cobblemon's PokedexForm (not served here).
package com.cobblemon.mod.common.api.pokedex.entry;

public record PokedexForm(String displayForm) {
}
