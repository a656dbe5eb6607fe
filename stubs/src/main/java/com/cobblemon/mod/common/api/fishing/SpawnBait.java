// Stand-in for Cobblemon's SpawnBait (not served here): bait effects by type; the host runs the
// registered effect for a baited Pokémon.
package com.cobblemon.mod.common.api.fishing;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.minecraft.resources.ResourceLocation;

public class SpawnBait {
    public record Effect(ResourceLocation getType, double getValue) {
    }

    public static final class Effects {
        public static final Effects INSTANCE = new Effects();

        private final ResourceLocation shinyReroll = ResourceLocation.fromNamespaceAndPath("cobblemon", "shiny_reroll");
        private final Map<ResourceLocation, Function2<PokemonEntity, Effect, Unit>> effects = new ConcurrentHashMap<>();

        private Effects() {}

        public ResourceLocation getSHINY_REROLL() {
            return shinyReroll;
        }

        public void registerEffect(ResourceLocation type, Function2<PokemonEntity, Effect, Unit> effect) {
            effects.put(type, effect);
        }

        public void apply(PokemonEntity entity, Effect effect) {
            Function2<PokemonEntity, Effect, Unit> registered = effects.get(effect.getType());
            if (registered != null) registered.invoke(entity, effect);
        }
    }
}
