/*
 * Supplies Cobbreeding's egg shiny roll with the shiny charm applied, reading Cobbreeding's config
 * and pasture registry through reflection. A caller pushes the pasture's level and position into a
 * thread-local before the roll and clears it afterwards. applyCharmToOdds then checks for a charm
 * bearer near that pasture; without a pushed context, it accepts any charm holder within aura
 * range of any registered pasture. rollShinyWithCharm starts from Cobblemon's shiny rate, divides
 * it by Cobbreeding's configured method divisors and then by the charm multiplier, and rolls one
 * in the result.
 */
package com.solbelix.compat;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.solbelix.SolbeLix;
import com.solbelix.config.ModConfig;
import com.solbelix.config.ShinySpawnSource;
import com.solbelix.item.ShinyCharmHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;

public final class PastureBreedingContext {

    private static final Logger LOGGER = SolbeLix.LOGGER;
    /**
     * Kept per thread, so rolls on different threads never see each other's pasture. push
     * overwrites and clear removes, so each push must be paired with clear; otherwise the next
     * roll on that thread sees a stale pasture.
     */
    private static final ThreadLocal<Context> CURRENT = new ThreadLocal<>();

    private PastureBreedingContext() {}

    public static void push(Level level, BlockPos pos) {
        // Null inputs and client-side levels leave any earlier context in place rather than
        // clearing it.
        if (level == null || pos == null || level.isClientSide()) {
            return;
        }
        // An immutable copy is stored so that a mutable position reused by the caller cannot move
        // the stored pasture.
        CURRENT.set(new Context(level, pos.immutable()));
    }

    /**
     * Resolve pasture context from Cobbreeding's breeding data.
     */
    public static void pushFromBreedingData(Object pastureBreedingData) {
        if (pastureBreedingData == null) {
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }
        // The registry is searched by identity (==), so an equal but distinct data object is not
        // found.
        BlockPos pos = findPosForData(pastureBreedingData);
        if (pos == null) {
            LOGGER.debug("Cobbreeding egg shiny: breeding data not found in Pasture registry");
            return;
        }
        // The registry key is a bare position with no dimension, so the first level holding a
        // pasture block entity at that position is used.
        for (ServerLevel level : server.getAllLevels()) {
            if (level.getBlockEntity(pos) instanceof PokemonPastureBlockEntity) {
                push(level, pos);
                return;
            }
        }
        // No level has a pasture at this position — fall back to the overworld.
        ServerLevel overworld = server.overworld();
        if (overworld != null) {
            push(overworld, pos);
        }
    }

    public static void clear() {
        CURRENT.remove();
    }

    public static boolean hasContext() {
        return CURRENT.get() != null;
    }

    /**
     * Full Cobbreeding roll: read Cobbreeding's config, apply charm, roll — logs final odds.
     */
    public static boolean rollShinyWithCharm(Object parents) {
        // The rate is one-in-N odds: a larger value is rarer, and each divisor makes a shiny more
        // likely. Example: 8192 with "always" 2 gives 4096, and one shiny parent with "crystal" 2
        // gives 2048.
        float shinyOdds = Cobblemon.INSTANCE.getConfig().getShinyRate();
        try {
            Map<String, ?> methods = readCobbreedingShinyMethods();
            Pokemon first = getPairPokemon(parents, true);
            Pokemon second = getPairPokemon(parents, false);

            if (methods != null) {
                shinyOdds = applyMethod(shinyOdds, methods, "always");
                if (methods.containsKey("crystal")) {
                    float crystal = floatOf(methods.get("crystal"));
                    if (first != null && first.getShiny()) {
                        shinyOdds /= crystal;
                    }
                    if (second != null && second.getShiny()) {
                        shinyOdds /= crystal;
                    }
                }
                // The Masuda divisor applies only when both parents resolve a trainer id and the
                // two ids differ. If either id is unresolved, there is no bonus.
                if (methods.containsKey("masuda") && first != null && second != null) {
                    String ot1 = resolveOt(first);
                    String ot2 = resolveOt(second);
                    if (ot1 != null && ot2 != null && !ot1.equals(ot2)) {
                        shinyOdds /= floatOf(methods.get("masuda"));
                    }
                }
            }
        } catch (ArithmeticException ex) {
            LOGGER.warn("Cobbreeding shiny: division by zero in method config — forcing non-shiny");
            return false;
        } catch (ReflectiveOperationException | ClassCastException | LinkageError ex) {
            LOGGER.warn("Cobbreeding shiny: could not read Cobbreeding config, using base rate only: {}",
                    ex.toString());
        }

        float beforeCharm = shinyOdds;
        shinyOdds = applyCharmToOdds(shinyOdds);
        // Detected by comparing values, so a charm that leaves the odds unchanged is reported as
        // not applied.
        boolean charmApplied = shinyOdds != beforeCharm;

        boolean shiny;
        // Odds below 1 after the divisions, for example 0.5, make the egg shiny without a random
        // draw.
        if (shinyOdds < 1.0f) {
            shiny = true;
        } else {
            // Truncated to an int: odds of 2.9 give a bound of 2, so nextInt(2) == 0 is a 1-in-2
            // chance.
            int bound = Math.max(1, (int) shinyOdds);
            shiny = ThreadLocalRandom.current().nextInt(bound) == 0;
        }

        if (shiny) {
            LOGGER.info("Cobbreeding egg shiny: odds {} → {} (pastureContext={}, charmApplied={})",
                    beforeCharm, shinyOdds, hasContext(), charmApplied);
        } else if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Cobbreeding egg shiny roll: odds {} → {} (pastureContext={}, charmApplied={})",
                    beforeCharm, shinyOdds, hasContext(), charmApplied);
        }
        return shiny;
    }

    /**
     * Divide effective shiny odds when rolling. Uses push context when available,
     * otherwise any charm bearer with a nearby Pasture.
     */
    public static float applyCharmToOdds(float shinyOdds) {
        // Zero or negative odds, and a multiplier of 1 or less, leave the odds unchanged.
        if (shinyOdds <= 0f) {
            return shinyOdds;
        }
        double multiplier = ModConfig.getMultiplier(ShinySpawnSource.EGG);
        if (multiplier <= 1.0) {
            return shinyOdds;
        }

        Context ctx = CURRENT.get();
        // With a server-side context, only a bearer near that pasture counts, and the global
        // pasture scan is skipped even when none is found.
        if (ctx != null && ctx.level instanceof ServerLevel serverLevel) {
            if (ShinyCharmHelper.findNearbyCharmBearer(serverLevel,
                    Vec3.atCenterOf(ctx.pos)) != null) {
                // Example: 4096 with a multiplier of 3 gives about 1365.33, which the roll
                // truncates to 1365.
                return (float) (shinyOdds / multiplier);
            }
            return shinyOdds;
        }

        if (isCharmBearerNearAnyPasture()) {
            return (float) (shinyOdds / multiplier);
        }
        return shinyOdds;
    }

    private static boolean isCharmBearerNearAnyPasture() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return false;
        }
        Map<BlockPos, ?> registry;
        try {
            registry = readPastureRegistry();
        } catch (ReflectiveOperationException | ClassCastException | LinkageError ex) {
            return false;
        }
        if (registry == null || registry.isEmpty()) {
            return false;
        }
        double range = ModConfig.getAuraRange();
        // Squared distances are compared, so the range acts as a radius around each pasture's
        // block centre.
        double rangeSqr = range * range;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (!ShinyCharmHelper.hasCharm(player)) {
                continue;
            }
            // Pasture positions are checked only in the player's own level.
            if (!(player.level() instanceof ServerLevel level)) {
                continue;
            }
            for (BlockPos pos : registry.keySet()) {
                if (level.getBlockEntity(pos) instanceof PokemonPastureBlockEntity
                        && player.distanceToSqr(Vec3.atCenterOf(pos)) <= rangeSqr) {
                    return true;
                }
            }
        }
        return false;
    }

    private static BlockPos findPosForData(Object pastureBreedingData) {
        try {
            Map<BlockPos, ?> registry = readPastureRegistry();
            if (registry == null) {
                return null;
            }
            for (Map.Entry<BlockPos, ?> entry : registry.entrySet()) {
                if (entry.getValue() == pastureBreedingData) {
                    return entry.getKey();
                }
            }
        } catch (ReflectiveOperationException | ClassCastException | LinkageError ex) {
            LOGGER.debug("Cobbreeding egg shiny: pasture registry lookup failed: {}", ex.toString());
        }
        return null;
    }

    private static Map<BlockPos, ?> readPastureRegistry() throws ReflectiveOperationException {
        Class<?> dataClass = Class.forName("ludichat.cobbreeding.PastureBreedingData");
        Field registryField = dataClass.getField("registry");
        Object value = registryField.get(null);
        // Only the map type is checked here. Keys are treated as BlockPos without checking them.
        return value instanceof Map<?, ?> map ? (Map<BlockPos, ?>) map : null;
    }

    /* ----- Cobbreeding reflection ----- */

    private static Map<String, ?> readCobbreedingShinyMethods() throws ReflectiveOperationException {
        // Walks Cobbreeding.INSTANCE.getConfig().getShinyMethod() by reflection. A missing member
        // throws ReflectiveOperationException, and a non-Map result throws ClassCastException at
        // the cast; both are caught by rollShinyWithCharm.
        Class<?> cobbreeding = Class.forName("ludichat.cobbreeding.Cobbreeding");
        Object instance = cobbreeding.getField("INSTANCE").get(null);
        Object config = cobbreeding.getMethod("getConfig").invoke(instance);
        Object methods = config.getClass().getMethod("getShinyMethod").invoke(config);
        return (Map<String, ?>) methods;
    }

    private static float applyMethod(float odds, Map<String, ?> methods, String key) {
        if (!methods.containsKey(key)) {
            return odds;
        }
        float divisor = floatOf(methods.get(key));
        // Example: odds 8192 with a configured value of 2 give 4096. A missing key leaves the odds
        // unchanged.
        return odds / divisor;
    }

    private static float floatOf(Object value) {
        // Accepts any numeric config value, such as Integer or Double. A non-number throws
        // ClassCastException.
        return ((Number) value).floatValue();
    }

    private static Pokemon getPairPokemon(Object pair, boolean first) throws ReflectiveOperationException {
        // The pair is read through public getFirst and getSecond methods. A non-Pokemon value
        // becomes null, which skips that parent's crystal and Masuda checks.
        Method getter = pair.getClass().getMethod(first ? "getFirst" : "getSecond");
        Object value = getter.invoke(pair);
        return value instanceof Pokemon pokemon ? pokemon : null;
    }

    private static String resolveOt(Pokemon pokemon) {
        String ot = pokemon.getOriginalTrainer();
        if (ot != null) {
            return ot;
        }
        // Without a recorded original trainer, the owner's UUID string stands in. With neither,
        // Masuda does not apply.
        ServerPlayer owner = pokemon.getOwnerPlayer();
        return owner != null ? owner.getStringUUID() : null;
    }

    private record Context(Level level, BlockPos pos) {}
}
