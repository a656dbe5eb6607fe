// Stand-in for Cobblemon's server-side PokedexManager (not served here): encountering a Pokémon records
// its species as seen and posts POKEDEX_DATA_CHANGED_POST.
package com.cobblemon.mod.common.api.pokedex;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokedexDataChangedEvent;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

public class PokedexManager extends AbstractPokedexManager {
    private final UUID uuid;

    public PokedexManager(UUID uuid) {
        this.uuid = uuid;
    }

    public void encounter(Pokemon pokemon) {
        SpeciesDexRecord record = getSpeciesRecords()
                .computeIfAbsent(pokemon.getSpecies().getResourceIdentifier(), id -> new SpeciesDexRecord());
        if (record.getKnowledge().compareTo(PokedexEntryProgress.ENCOUNTERED) < 0) {
            record.setKnowledge(PokedexEntryProgress.ENCOUNTERED);
        }
        CobblemonEvents.POKEDEX_DATA_CHANGED_POST.post(new PokedexDataChangedEvent.Post(uuid));
    }
}
