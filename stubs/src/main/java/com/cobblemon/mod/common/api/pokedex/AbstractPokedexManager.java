// Stand-in for Cobblemon's AbstractPokedexManager (not served here): species records by species id.
package com.cobblemon.mod.common.api.pokedex;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public abstract class AbstractPokedexManager {
    private final Map<ResourceLocation, SpeciesDexRecord> speciesRecords = new HashMap<>();

    public Map<ResourceLocation, SpeciesDexRecord> getSpeciesRecords() {
        return speciesRecords;
    }
}
