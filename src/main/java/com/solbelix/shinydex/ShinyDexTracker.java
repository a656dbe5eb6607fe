/*
 * Records which species a player has owned as shiny, alpha, or alpha shiny, keeping each category
 * as a set of species identifiers in a player data attachment. Two paths feed it: the Cobblemon
 * gained-Pokémon event classifies the single new Pokémon, and the login handler rescans the whole
 * party and PC. Both paths sort Pokémon through classify and then call the private unlockAll,
 * which copies the stored set, adds any new identifiers and writes the set back only when it grew.
 * The scoreboard is resynced after shiny unlocks from events, or once after a scan that added
 * anything.
 */
package com.solbelix.shinydex;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokemonGainedEvent;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.solbelix.SolbeLix;
import com.solbelix.compat.CobblemonAlphaCompat;

import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class ShinyDexTracker {

    /**
     * Guards init so the gained-Pokémon listener is registered at most once, even if init is
     * called again.
     */
    private static boolean subscribed = false;

    public static void init() {
        if (subscribed) return;
        subscribed = true;

        // The Kotlin subscribe API expects a function returning Unit, so the lambda returns
        // Unit.INSTANCE after handling the event.
        CobblemonEvents.POKEMON_GAINED.subscribe(Priority.NORMAL, event -> {
            onPokemonGained(event);
            return Unit.INSTANCE;
        });

        SolbeLix.LOGGER.info(
                "Collection Dex tracker subscribed to POKEMON_GAINED (alpha API available={})",
                CobblemonAlphaCompat.isAlphaAvailable());
    }

    /**
     * This is an instance method, so it only fires once an instance of this class is registered on
     * an event bus, unlike init's static Cobblemon subscription.
     */
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            scanOwnedCollections(player);
            // Syncs on every login even when the scan added nothing, so previously stored data
            // still reaches the scoreboard.
            ShinyDexScoreboard.syncPlayer(player);
        }
    }

    public static void onPokemonGained(PokemonGainedEvent event) {
        Pokemon pokemon = event.getPokemon();
        if (pokemon == null) return;

        // The event identifies the player only by id, so the online player is looked up on the
        // current server. If there is no server or the player is offline, the gain is dropped here
        // and is only picked up by a later login scan.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        ServerPlayer player = server.getPlayerList().getPlayer(event.getPlayerId());
        if (player == null) return;

        ResourceLocation speciesId = pokemon.getSpecies().getResourceIdentifier();
        unlockFromPokemon(player, pokemon, speciesId);
    }

    /**
     * Scans party + PC for owned Pokémon and unlocks every Collection Dex category —
     * shinies, alphas and alpha shinies. Any storage failure is logged and swallowed.
     */
    public static int scanOwnedCollections(ServerPlayer player) {
        // Returns the total count of newly added species across all three categories, or 0 on null
        // input or a storage failure.
        if (player == null) return 0;

        Set<ResourceLocation> shiny = new HashSet<>();
        Set<ResourceLocation> alpha = new HashSet<>();
        Set<ResourceLocation> alphaShiny = new HashSet<>();

        // Both stores are collected into local sets before anything is written. A failure in
        // either store, including the PC after the party succeeded, therefore returns 0 and stores
        // nothing.
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
            collectFromStore(party, shiny, alpha, alphaShiny);

            PCStore pc = Cobblemon.INSTANCE.getStorage().getPC(player);
            collectFromStore(pc, shiny, alpha, alphaShiny);
        } catch (Throwable t) {
            SolbeLix.LOGGER.warn("Collection Dex storage scan failed for {}: {}",
                    player.getGameProfile().getName(), t.toString());
            return 0;
        }

        int added = 0;
        // Passes false to suppress per-category scoreboard syncs; the single sync below covers all
        // three.
        added += unlockAll(player, ModAttachments.SHINY_CAUGHT, shiny, false);
        added += unlockAll(player, ModAttachments.ALPHA_CAUGHT, alpha, false);
        added += unlockAll(player, ModAttachments.ALPHA_SHINY_CAUGHT, alphaShiny, false);

        if (added > 0) {
            ShinyDexScoreboard.syncPlayer(player);
        }
        return added;
    }

    /** @deprecated Use {@link #scanOwnedCollections(ServerPlayer)}. */
    @Deprecated
    public static int scanOwnedShinies(ServerPlayer player) {
        return scanOwnedCollections(player);
    }

    private static void collectFromStore(Iterable<Pokemon> store,
                                          Set<ResourceLocation> shiny,
                                          Set<ResourceLocation> alpha,
                                          Set<ResourceLocation> alphaShiny) {
        if (store == null) return;
        for (Pokemon pokemon : store) {
            if (pokemon == null) continue;
            ResourceLocation speciesId = pokemon.getSpecies().getResourceIdentifier();
            classify(pokemon, speciesId, shiny, alpha, alphaShiny);
        }
    }

    private static void unlockFromPokemon(ServerPlayer player, Pokemon pokemon,
                                           ResourceLocation speciesId) {
        Set<ResourceLocation> shiny = new HashSet<>();
        Set<ResourceLocation> alpha = new HashSet<>();
        Set<ResourceLocation> alphaShiny = new HashSet<>();
        classify(pokemon, speciesId, shiny, alpha, alphaShiny);

        unlockAll(player, ModAttachments.SHINY_CAUGHT, shiny, true);
        unlockAll(player, ModAttachments.ALPHA_CAUGHT, alpha, true);
        unlockAll(player, ModAttachments.ALPHA_SHINY_CAUGHT, alphaShiny, true);
    }

    /**
     * A Pokémon can land in several sets: a shiny non-alpha goes only into shiny, while a shiny
     * alpha goes into all three.
     */
    private static void classify(Pokemon pokemon, ResourceLocation speciesId,
                                  Set<ResourceLocation> shiny,
                                  Set<ResourceLocation> alpha,
                                  Set<ResourceLocation> alphaShiny) {
        boolean isShiny = pokemon.getShiny();
        boolean isAlpha = CobblemonAlphaCompat.isAlpha(pokemon);
        if (isShiny) shiny.add(speciesId);
        if (isAlpha) {
            alpha.add(speciesId);
            if (isShiny) alphaShiny.add(speciesId);
        }
    }

    /**
     * Both public unlock entry points only touch the shiny category and always request a
     * scoreboard sync.
     */
    public static boolean unlock(ServerPlayer player, ResourceLocation speciesId) {
        if (player == null || speciesId == null) return false;
        return unlockAll(player, ModAttachments.SHINY_CAUGHT, Set.of(speciesId), true) > 0;
    }

    public static int unlockAll(ServerPlayer player, Set<ResourceLocation> speciesIds) {
        return unlockAll(player, ModAttachments.SHINY_CAUGHT, speciesIds, true);
    }

    private static int unlockAll(ServerPlayer player,
                                  DeferredHolder<
                                      AttachmentType<?>,
                                      AttachmentType<Set<ResourceLocation>>> attachment,
                                  Set<ResourceLocation> speciesIds,
                                  boolean syncScoreboard) {
        if (player == null || attachment == null
                || speciesIds == null || speciesIds.isEmpty()) return 0;

        Set<ResourceLocation> current = player.getData(attachment);
        // Works on a copy and calls setData only when the copy grew, so an unchanged set is never
        // rewritten.
        Set<ResourceLocation> updated = new HashSet<>(current);

        int added = 0;
        for (ResourceLocation speciesId : speciesIds) {
            // Null ids are skipped and ids already present are not counted. For example, a stored
            // set of {a} with incoming {a, b, null} gives added = 1.
            if (speciesId != null && updated.add(speciesId)) added++;
        }

        if (added > 0) {
            player.setData(attachment, updated);
            // Only shiny unlocks trigger a sync here, even when syncScoreboard is true; alpha and
            // alpha-shiny unlocks never do.
            if (syncScoreboard && attachment == ModAttachments.SHINY_CAUGHT) {
                ShinyDexScoreboard.syncPlayer(player);
            }
            SolbeLix.LOGGER.debug("Collection Dex ({}) unlocked {} species for {}",
                    attachment.getId(), added,
                    player.getGameProfile().getName());
        }

        return added;
    }
}
