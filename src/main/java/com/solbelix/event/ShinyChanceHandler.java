/*
 * Raises the odds of shiny Pokémon for players who carry a charm or stand near someone who does,
 * and it does so through two routes. onShinyChance adds a modification to Cobblemon's shiny chance
 * event that divides the chance value by the multiplier for the spawn source, preferring the
 * source pushed by the spawner mixins. registerBaitShinyRerollOverride reflectively replaces the
 * bait shiny_reroll effect with shinyRerollWithCharm, which rolls the extra chance that a snack
 * bonus adds on top of the charm. Both routes use ShinyCharmHelper for the charm check and
 * ModConfig for multipliers and aura range.
 */
package com.solbelix.event;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.pokemon.ShinyChanceCalculationEvent;
import com.cobblemon.mod.common.api.spawning.SpawnCause;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.solbelix.SolbeLix;
import com.solbelix.config.ModConfig;
import com.solbelix.config.ShinySpawnSource;
import com.solbelix.config.SpawnSourceClassifier;
import com.solbelix.config.SpawnSourceContext;
import com.solbelix.item.ShinyCharmHelper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;

/**
 * Applies the shiny charm to Cobblemon's shiny chance calculation and, when the bait
 * effects API is present, to the bait {@code shiny_reroll} effect so snack boosts stack
 * with the charm.
 */
public final class ShinyChanceHandler {
    private static final Logger LOGGER = SolbeLix.LOGGER;

    /**
     * Candidate holders of the bait effects registry, tried in this order; the first that
     * registers successfully ends the search.
     */
    private static final String[] EFFECTS_OWNERS = {
        "com.cobblemon.mod.common.api.fishing.SpawnBait$Effects",
        "com.cobblemon.mod.common.api.fishing.FishingBait$Effects"
    };

    private ShinyChanceHandler() {}

    public static void onShinyChance(ShinyChanceCalculationEvent event) {
        // The function runs for every roll of this event. Returning baseChance unchanged leaves
        // the roll to Cobblemon, which happens for non-server players and when no charm applies.
        event.addModificationFunction((baseChance, rollingPlayer, pokemon) -> {
            if (!(rollingPlayer instanceof ServerPlayer player)) return baseChance;
            if (!ShinyCharmHelper.shouldApplyCharm(player)) return baseChance;

            // The spawner mixins push the source while a spawn runs, so that context is consulted
            // first and classifying the Pokémon is only the fallback.
            ShinySpawnSource source = resolveSource(pokemon);
            return applyCharmMultiplier(baseChance, source);
        });
    }

    public static void registerBaitShinyRerollOverride() {
        for (String className : EFFECTS_OWNERS) {
            try {
                if (tryRegisterOn(className)) return;
            } catch (Throwable t) {
                // Any Throwable, including a missing class or a linkage error, moves on to the
                // next candidate instead of failing setup.
                LOGGER.debug("Could not register shiny_reroll on {}: {}", className, t.toString());
            }
        }
        LOGGER.warn("Could not hook Cobblemon shiny_reroll (FishingBait/SpawnBait API missing). " +
            "Charm still applies via SHINY_CHANCE_CALCULATION; snack stacking may be weaker.");
    }

    private static boolean tryRegisterOn(String effectsClassName) throws Exception {
        Class<?> effectsClass = Class.forName(effectsClassName);
        // Kotlin objects expose their singleton through a static INSTANCE field, and the effect id
        // is read through a getter on that instance.
        Object effectsInstance = effectsClass.getField("INSTANCE").get(null);
        Object rerollId = effectsClass.getMethod("getSHINY_REROLL").invoke(effectsInstance);

        Method register = null;
        for (Method m : effectsClass.getMethods()) {
            // The first public two-argument registerEffect found is used; if there is none, this
            // class offers no usable hook.
            if (!"registerEffect".equals(m.getName()) || m.getParameterCount() != 2) continue;
            register = m;
            break;
        }
        if (register == null) return false;

        // The type of the second parameter decides how the handler is built: a Kotlin Function2
        // gets a lambda, any other interface gets a dynamic proxy, and anything else abandons this
        // class.
        Class<?> handlerType = register.getParameterTypes()[1];
        Object handler;
        if (Function2.class.isAssignableFrom(handlerType)) {
            handler = (Function2<?, ?, Unit>) (a1, a2) -> {
                shinyRerollWithCharm((PokemonEntity) a1, a2);
                return Unit.INSTANCE;
            };
        } else if (handlerType.isInterface()) {
            handler = Proxy.newProxyInstance(
                handlerType.getClassLoader(),
                new Class<?>[]{handlerType},
                (proxy, m, mArgs) -> {
                    if (mArgs != null && mArgs.length >= 2 && mArgs[0] instanceof PokemonEntity entity) {
                        shinyRerollWithCharm(entity, mArgs[1]);
                    }
                    // A Unit-returning interface method expects the Unit singleton rather than
                    // null.
                    return m.getReturnType().equals(Unit.class) ? Unit.INSTANCE : null;
                });
        } else {
            return false;
        }

        register.invoke(effectsInstance, rerollId, handler);
        LOGGER.info("Registered shiny_reroll override via {}", effectsClassName);
        return true;
    }

    /**
     * Snack + charm reroll used by the bait {@code shiny_reroll} override.
     */
    public static void shinyRerollWithCharm(PokemonEntity pokemonEntity, Object effect) {
        // Already-shiny Pokémon are left alone, so the reroll can only turn a Pokémon shiny, never
        // back.
        if (pokemonEntity.getPokemon().getShiny()) return;

        final float baseRate = Cobblemon.INSTANCE.getConfig().getShinyRate();
        // Rates below 1 skip the reroll; from here on, 1 / baseRate is treated as the per-roll
        // probability.
        if (baseRate < 1.0f) return;

        final double bonus = readEffectValue(effect);
        final ServerPlayer player = resolveCausePlayer(pokemonEntity);
        final boolean hasCharm = ShinyCharmHelper.shouldApplyCharm(player, pokemonEntity);
        final ShinySpawnSource source = SpawnSourceClassifier.classify(pokemonEntity);
        final double charmMultiplier = hasCharm ? ModConfig.getMultiplier(source) : 1.0;
        // A negative or missing bonus gives a factor of 1, so the snack never lowers the odds
        // below those of the charm alone.
        final double snackFactor = Math.max(1.0, bonus + 1.0);

        // Example: baseRate 8192, charm multiplier 3 and bonus 1 give pAlready = 3/8192 and
        // pTarget = 6/8192; both are capped at 1.
        final double pAlready = Math.min(1.0, charmMultiplier / baseRate);
        final double pTarget = Math.min(1.0, charmMultiplier * snackFactor / baseRate);
        // If the snack adds no gain (a zero bonus, or both values capped at 1), there is nothing
        // to roll.
        if (pTarget <= pAlready) return;

        // Dividing by 1 - pAlready scales the gap to the cases not already covered, so pAlready +
        // (1 - pAlready) * pRemaining equals pTarget. With the numbers above, this is (3/8192) /
        // (1 - 3/8192), about 3/8189.
        final double pRemaining = (pTarget - pAlready) / (1.0 - pAlready);
        if (pokemonEntity.level().getRandom().nextDouble() < pRemaining) {
            pokemonEntity.getPokemon().setShiny(true);
        }
    }

    /**
     * Reads the effect's number from a getValue() method first and then from a public value field.
     * A null effect, a non-numeric value or the absence of both members yields 0, which leaves
     * snackFactor at 1.
     */
    private static double readEffectValue(Object effect) {
        if (effect == null) return 0.0;
        try {
            Object value = effect.getClass().getMethod("getValue").invoke(effect);
            if (value instanceof Number number) return number.doubleValue();
        } catch (ReflectiveOperationException ignored) {
            // fall through to field access
        }
        try {
            Object value = effect.getClass().getField("value").get(effect);
            return value instanceof Number number ? number.doubleValue() : 0.0;
        } catch (ReflectiveOperationException ignored) {
            return 0.0;
        }
    }

    /**
     * Example: a chance value of 8192 with multiplier 4 becomes 2048. A multiplier of zero or
     * below returns the value unchanged instead of dividing by it.
     */
    private static float applyCharmMultiplier(float baseChance, ShinySpawnSource source) {
        double mult = ModConfig.getMultiplier(source);
        if (mult <= 0.0) return baseChance;
        return (float) (baseChance / mult);
    }

    private static ShinySpawnSource resolveSource(Pokemon pokemon) {
        ShinySpawnSource ctx = SpawnSourceContext.peek();
        return ctx != null ? ctx : SpawnSourceClassifier.classify(pokemon);
    }

    /**
     * Prefers the player recorded as the spawn's cause. If that lookup throws or names no server
     * player, the nearest player within aura range is used; when there is none, the result is
     * null, which makes the charm check fail.
     */
    private static ServerPlayer resolveCausePlayer(PokemonEntity pokemonEntity) {
        try {
            SpawnCause cause = pokemonEntity.getSpawnCause();
            if (cause != null && cause.getEntity() instanceof ServerPlayer sp) return sp;
        } catch (Throwable ignored) {
        }
        if (pokemonEntity.level() instanceof ServerLevel level) {
            Player p = level.getNearestPlayer(pokemonEntity, ModConfig.getAuraRange());
            if (p instanceof ServerPlayer sp) return sp;
        }
        return null;
    }

}
