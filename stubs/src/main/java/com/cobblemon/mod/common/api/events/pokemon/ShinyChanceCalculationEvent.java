// Stand-in for Cobblemon's ShinyChanceCalculationEvent (not served here): subscribers add modification
// functions; calculate applies them in order to the base 1-in-N chance.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function3;

import net.minecraft.server.level.ServerPlayer;

public class ShinyChanceCalculationEvent {
    private final float baseChance;
    private final Pokemon pokemon;
    private final List<Function3<Float, ServerPlayer, Pokemon, Float>> modifiers = new ArrayList<>();

    public ShinyChanceCalculationEvent(float baseChance, Pokemon pokemon) {
        this.baseChance = baseChance;
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public void addModificationFunction(Function3<Float, ServerPlayer, Pokemon, Float> function) {
        modifiers.add(function);
    }

    public float calculate(ServerPlayer player) {
        float chance = baseChance;
        for (Function3<Float, ServerPlayer, Pokemon, Float> modifier : modifiers) {
            chance = modifier.invoke(chance, player, pokemon);
        }
        return chance;
    }
}
