// Stand-in for Cobblemon's PokemonCapturedEvent (not served here).
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.server.level.ServerPlayer;

public record PokemonCapturedEvent(Pokemon getPokemon, ServerPlayer getPlayer) {
}
