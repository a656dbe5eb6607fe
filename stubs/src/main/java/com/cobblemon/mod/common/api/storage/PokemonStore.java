// Stand-in for Cobblemon's PokemonStore (not served here): a player's Pokémon; adding one posts POKEMON_GAINED.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokemonGainedEvent;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * This store has no size limit, so add always returns true; Cobblemon's party and PC stores have a
 * fixed number of slots.
 */
public abstract class PokemonStore implements Iterable<Pokemon> {
    private final UUID uuid;
    private final List<Pokemon> pokemon = new ArrayList<>();

    protected PokemonStore(UUID uuid) {
        this.uuid = uuid;
    }

    public boolean add(Pokemon added) {
        pokemon.add(added);
        added.setOwnerUUID(uuid);
        CobblemonEvents.POKEMON_GAINED.post(new PokemonGainedEvent(uuid, added));
        return true;
    }

    @Override
    public Iterator<Pokemon> iterator() {
        return pokemon.iterator();
    }
}
