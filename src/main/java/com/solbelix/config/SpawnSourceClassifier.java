/*
 * Maps Cobblemon spawn objects to a ShinySpawnSource by walking from Pokemon to entity to spawn
 * cause to spawner, each overload handing off to the next. A spawner is judged first by substrings
 * of its runtime class name and then by its name. A null at any step, or any throwable, yields
 * NATURAL, so callers never get null.
 */
package com.solbelix.config;

import com.cobblemon.mod.common.api.spawning.SpawnCause;
import com.cobblemon.mod.common.api.spawning.spawner.Spawner;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

/**
 * Classifies Cobblemon spawn objects into {@link ShinySpawnSource}.
 */
public final class SpawnSourceClassifier {
    private SpawnSourceClassifier() { }

    public static ShinySpawnSource classify(Spawner spawner) {
        if (spawner == null) return ShinySpawnSource.NATURAL;

        String cls = spawner.getClass().getName();
        // The snack check runs first, so a class name holding both substrings counts as SNACK.
        if (cls.contains("PokeSnack")) return ShinySpawnSource.SNACK;
        if (cls.contains("FishingSpawner")) return ShinySpawnSource.FISHING;

        // Fall back to the spawner's name; failures are treated as natural.
        try {
            String name = spawner.getName();
            // Trimmed and case-insensitive, so a name of " Fishing " also counts as FISHING.
            if (name != null && "fishing".equalsIgnoreCase(name.trim())) {
                return ShinySpawnSource.FISHING;
            }
        } catch (Throwable ignored) {
        }

        return ShinySpawnSource.NATURAL;
    }

    public static ShinySpawnSource classify(SpawnCause cause) {
        if (cause == null) return ShinySpawnSource.NATURAL;
        try {
            return classify(cause.getSpawner());
        } catch (Throwable ignored) {
            return ShinySpawnSource.NATURAL;
        }
    }

    public static ShinySpawnSource classify(PokemonEntity entity) {
        if (entity == null) return ShinySpawnSource.NATURAL;
        try {
            return classify(entity.getSpawnCause());
        } catch (Throwable ignored) {
            return ShinySpawnSource.NATURAL;
        }
    }

    public static ShinySpawnSource classify(Pokemon pokemon) {
        if (pokemon == null) return ShinySpawnSource.NATURAL;
        try {
            PokemonEntity entity = pokemon.getEntity();
            // A Pokémon with no entity in the world is treated as natural.
            if (entity != null) {
                return classify(entity);
            }
        } catch (Throwable ignored) {
        }
        return ShinySpawnSource.NATURAL;
    }
}
