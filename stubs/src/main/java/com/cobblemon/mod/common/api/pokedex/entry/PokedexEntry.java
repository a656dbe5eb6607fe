// Stand-in for Cobblemon's PokedexEntry (not served here): a species and its forms.
package com.cobblemon.mod.common.api.pokedex.entry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record PokedexEntry(ResourceLocation getSpeciesId, List<PokedexForm> getForms) {
}
