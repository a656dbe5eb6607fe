// Stand-in for Cobblemon's PokemonGainedEvent (not served here).
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

public record PokemonGainedEvent(UUID getPlayerId, Pokemon getPokemon) {
}
