// Stand-in for Cobblemon's PokemonEntity (not served here): a Pokémon in a level and its spawn cause.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.api.spawning.SpawnCause;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PokemonEntity extends Entity {
    private final Pokemon pokemon;
    private SpawnCause spawnCause;

    public PokemonEntity(Level level, Pokemon pokemon) {
        super(level, UUID.randomUUID());
        this.pokemon = pokemon;
        pokemon.setEntity(this);
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public SpawnCause getSpawnCause() {
        return spawnCause;
    }

    public void setSpawnCause(SpawnCause spawnCause) {
        this.spawnCause = spawnCause;
    }
}
