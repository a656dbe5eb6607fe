/*
 * Feeds each player's count of seen species into the SEEN_SPECIES criterion whenever Pokédex data
 * changes, a Pokémon is captured, or the player logs in. The first two signals come from Cobblemon
 * listeners that onServerStarted registers on this instance, while login arrives as a NeoForge
 * event. When the gotta_catch_em_all advancement is earned, a Shiny Charm may be given, and other
 * code can query completion or give the charm through the static helpers.
 */
package com.solbelix.event;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokedexDataChangedEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.pokedex.PokedexManager;
import com.cobblemon.mod.common.api.pokedex.SpeciesDexRecord;
import com.solbelix.advancement.ModCriteria;
import com.solbelix.compat.PokedexProgressCompat;
import com.solbelix.config.ModConfig;
import com.solbelix.item.ModItems;

import kotlin.Unit;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Server-side seen-species detection for the "Gotta catch em all" / "Attrapez les tous" advancement.
 *
 * <p>Re-evaluates the seen-species count on Pokédex data changes, captures and login.
 * Knowledge is counted via {@link PokedexProgressCompat}.
 */
public class PokedexProgressTracker {
    public static final ResourceLocation ADVANCEMENT_ID =
            ResourceLocation.fromNamespaceAndPath("solbelix", "gotta_catch_em_all");

    /**
     * If ServerStartedEvent reaches this instance again, the flag stops the listeners from being
     * added a second time, which would evaluate the criterion twice per change.
     */
    private boolean subscribed;

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        if (subscribed) return;
        subscribed = true;

        CobblemonEvents.POKEDEX_DATA_CHANGED_POST.subscribe(Priority.NORMAL, (PokedexDataChangedEvent.Post e) -> {
            // The event carries only a UUID, so the player is looked up on the running server, and
            // players who are not online are skipped.
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server == null) return Unit.INSTANCE;
            ServerPlayer player = server.getPlayerList().getPlayer(e.getPlayerUUID());
            if (player != null) trigger(player);
            // Cobblemon's listeners are Kotlin functions, so each lambda returns Unit.INSTANCE.
            return Unit.INSTANCE;
        });

        CobblemonEvents.POKEMON_CAPTURED.subscribe(Priority.NORMAL, (PokemonCapturedEvent e) -> {
            trigger(e.getPlayer());
            return Unit.INSTANCE;
        });
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            trigger(player);
        }
    }

    /**
     * Grants the charm on completing the advancement, unless disabled in config or FTB Quests is loaded.
     */
    @SubscribeEvent
    public void onAdvancementEarn(AdvancementEvent.AdvancementEarnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!ADVANCEMENT_ID.equals(event.getAdvancement().id())) return;
        if (!ModConfig.grantCharmOnAdvancement()) return;
        // The config switch and the isFtbQuestsLoaded check each stop the grant on their own, so
        // the charm is given only when both allow it.
        if (isFtbQuestsLoaded()) return;
        giveCharm(player);
    }

    public static void trigger(ServerPlayer player) {
        int seen = countSeenSpecies(player);
        // The raw count is passed on each call, and the criterion itself decides whether it is
        // enough.
        ModCriteria.SEEN_SPECIES.trigger(player, seen);
    }

    public static int countSeenSpecies(ServerPlayer player) {
        PokedexManager dex = Cobblemon.INSTANCE.getPlayerDataManager().getPokedexData(player);
        int count = 0;
        for (SpeciesDexRecord record : dex.getSpeciesRecords().values()) {
            // compareTo follows enum declaration order, so records at SEEN or any constant
            // declared after it count. For example, three records with two at or past SEEN give 2.
            if (record.getKnowledge().compareTo(PokedexProgressCompat.SEEN) >= 0) count++;
        }
        return count;
    }

    public static void giveCharm(ServerPlayer player) {
        ItemStack charm = new ItemStack(ModItems.SHINY_CHARM.get());
        // If the charm does not fit in the inventory, it is dropped into the world at the player
        // instead.
        if (!player.getInventory().add(charm)) {
            player.drop(charm, false);
        }
    }

    public static boolean hasCompletedAdvancement(ServerPlayer player) {
        AdvancementHolder holder = player.server.getAdvancements().get(ADVANCEMENT_ID);
        // If the advancement is not loaded on the server, the player is reported as not having
        // completed it.
        if (holder == null) return false;
        return player.getAdvancements().getOrStartProgress(holder).isDone();
    }

    private static boolean isFtbQuestsLoaded() {
        return ModList.get().isLoaded("ftbquests");
    }
}
