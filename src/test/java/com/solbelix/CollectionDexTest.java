package com.solbelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.api.pokedex.entry.PokedexEntry;
import com.cobblemon.mod.common.api.pokedex.entry.PokedexForm;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.authlib.GameProfile;
import com.solbelix.mixin.AbstractPokedexManagerMixin;
import com.solbelix.mixin.PokedexGUIMixin;
import com.solbelix.shinydex.CollectionDexContext;
import com.solbelix.shinydex.CollectionDexMode;
import com.solbelix.shinydex.ModAttachments;
import com.solbelix.shinydex.ShinyDexClient;
import com.solbelix.shinydex.ShinyDexClientContext;
import com.solbelix.shinydex.ShinyDexScoreboard;

import example.ExampleHost;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.scores.ScoreHolder;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Jobs 10, 11 and 12: Collection Dex tracking, the Shinydex scoreboard and the Pokédex screen. */
class CollectionDexTest {

    static final ResourceLocation PIKACHU = ResourceLocation.fromNamespaceAndPath("cobblemon", "pikachu");
    static final ResourceLocation EEVEE = ResourceLocation.fromNamespaceAndPath("cobblemon", "eevee");
    static final ResourceLocation BULBASAUR = ResourceLocation.fromNamespaceAndPath("cobblemon", "bulbasaur");

    @TempDir
    Path gameDir;

    static Pokemon pokemon(ResourceLocation species, boolean shiny, boolean alpha) {
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(new Species(species));
        pokemon.setShiny(shiny);
        pokemon.setAlpha(alpha);
        return pokemon;
    }

    static int score(MinecraftServer server, String name) {
        return server.getScoreboard().getOrCreatePlayerScore(ScoreHolder.forNameOnly(name),
                server.getScoreboard().getObjective(ShinyDexScoreboard.OBJECTIVE_ID)).get();
    }

    @Test
    void gainedPokemonUnlockTheirSetsAndTheSetsSurviveDeath() throws Exception {
        MinecraftServer server = ExampleHost.start(gameDir);
        ServerPlayer ash = ExampleHost.login(server, "Ash", 0, 64, 0);
        Cobblemon.INSTANCE.getStorage().getParty(ash).add(pokemon(PIKACHU, true, false));
        Cobblemon.INSTANCE.getStorage().getParty(ash).add(pokemon(EEVEE, false, true));
        Cobblemon.INSTANCE.getStorage().getPC(ash).add(pokemon(BULBASAUR, true, true));
        assertEquals(Set.of(PIKACHU, BULBASAUR), ash.getData(ModAttachments.SHINY_CAUGHT));
        assertEquals(Set.of(EEVEE, BULBASAUR), ash.getData(ModAttachments.ALPHA_CAUGHT));
        assertEquals(Set.of(BULBASAUR), ash.getData(ModAttachments.ALPHA_SHINY_CAUGHT));

        ash.die(new DamageSource("fall"));
        ServerPlayer respawned = server.getPlayerList().respawn(ash, false);
        assertEquals(Set.of(PIKACHU, BULBASAUR), respawned.getData(ModAttachments.SHINY_CAUGHT));
        assertEquals(Set.of(BULBASAUR), respawned.getData(ModAttachments.ALPHA_SHINY_CAUGHT));
    }

    @Test
    void loginScansPartyAndPcWhileOfflineGainsChangeNothing() throws Exception {
        MinecraftServer server = ExampleHost.start(gameDir);
        UUID uuid = UUID.nameUUIDFromBytes("OfflinePlayer:Misty".getBytes(StandardCharsets.UTF_8));
        ServerPlayer offline = new ServerPlayer(server, server.overworld(), new GameProfile(uuid, "Misty"));
        Cobblemon.INSTANCE.getStorage().getParty(offline).add(pokemon(PIKACHU, true, true));
        Cobblemon.INSTANCE.getStorage().getPC(offline).add(pokemon(EEVEE, false, true));
        assertTrue(offline.getData(ModAttachments.SHINY_CAUGHT).isEmpty());

        ServerPlayer misty = ExampleHost.login(server, "Misty", 0, 64, 0);
        assertEquals(Set.of(PIKACHU), misty.getData(ModAttachments.SHINY_CAUGHT));
        assertEquals(Set.of(PIKACHU, EEVEE), misty.getData(ModAttachments.ALPHA_CAUGHT));
        assertEquals(Set.of(PIKACHU), misty.getData(ModAttachments.ALPHA_SHINY_CAUGHT));
        assertEquals(1, score(server, "Misty"));
    }

    @Test
    void shinydexScoreIsKeptAndRestoredForOfflinePlayers() throws Exception {
        MinecraftServer server = ExampleHost.start(gameDir);
        assertNotNull(server.getScoreboard().getObjective(ShinyDexScoreboard.OBJECTIVE_ID));
        ServerPlayer brock = ExampleHost.login(server, "Brock", 0, 64, 0);
        Cobblemon.INSTANCE.getStorage().getParty(brock).add(pokemon(PIKACHU, true, false));
        Cobblemon.INSTANCE.getStorage().getParty(brock).add(pokemon(BULBASAUR, true, false));
        Cobblemon.INSTANCE.getStorage().getParty(brock).add(pokemon(ResourceLocation.fromNamespaceAndPath("cobblemon", "mew"), true, false));
        assertEquals(2, score(server, "Brock"));

        server.stopServer();
        MinecraftServer restarted = ExampleHost.start(gameDir);
        assertEquals(2, score(restarted, "Brock"));
    }

    static Object call(Object mixin, String handler, Object... args) throws Exception {
        for (Method method : mixin.getClass().getSuperclass().getDeclaredMethods()) {
            if (method.getName().equals(handler)) {
                method.setAccessible(true);
                return method.invoke(mixin, args);
            }
        }
        throw new NoSuchMethodException(handler);
    }

    static void set(Object gui, String field, Object value) throws Exception {
        Field shadow = PokedexGUIMixin.class.getDeclaredField(field);
        shadow.setAccessible(true);
        shadow.set(gui, value);
    }

    /** The handler's answer, or "original" when it lets Cobblemon's method run. */
    static Object answer(Object manager, String handler, Object... args) throws Exception {
        CallbackInfoReturnable<Object> cir = new CallbackInfoReturnable<>(handler, true);
        Object[] withCir = java.util.Arrays.copyOf(args, args.length + 1);
        withCir[args.length] = cir;
        call(manager, handler, withCir);
        return cir.isCancelled() ? cir.getReturnValue() : "original";
    }

    static CallbackInfo counts(PokedexGUIMixin gui) throws Exception {
        CallbackInfo ci = new CallbackInfo("updatePokemonCounts", true);
        call(gui, "collectiondex$updatePokemonCounts", ci);
        return ci;
    }

    @Test
    void pokedexScreenShowsOnlyTheSelectedCollection() throws Exception {
        MinecraftServer server = ExampleHost.start(gameDir);
        ServerPlayer gary = ExampleHost.login(server, "Gary", 0, 64, 0);
        Cobblemon.INSTANCE.getStorage().getParty(gary).add(pokemon(PIKACHU, true, false));
        Cobblemon.INSTANCE.getStorage().getParty(gary).add(pokemon(EEVEE, false, true));
        Minecraft.getInstance().player = gary;

        PokedexGUIMixin gui = new PokedexGUIMixin() { };
        set(gui, "availableRegions", List.of(ResourceLocation.fromNamespaceAndPath("cobblemon", "national"),
                ResourceLocation.fromNamespaceAndPath("solbelix", "shiny"),
                ResourceLocation.fromNamespaceAndPath("solbelix", "alpha"),
                ResourceLocation.fromNamespaceAndPath("solbelix", "alpha_shiny")));
        set(gui, "selectedRegionIndex", 1);
        call(gui, "collectiondex$updateFilters", true, new CallbackInfo("updateFilters", false));
        assertEquals(CollectionDexMode.SHINY, CollectionDexContext.getMode());
        assertTrue(counts(gui).isCancelled());
        for (String count : new String[] {"seenCount", "ownedCount"}) {
            Field shown = PokedexGUIMixin.class.getDeclaredField(count);
            shown.setAccessible(true);
            assertEquals("0001", shown.get(gui), count);
        }

        AbstractPokedexManagerMixin manager = new AbstractPokedexManagerMixin() { };
        PokedexForm normal = new PokedexForm("normal");
        PokedexEntry pikachu = new PokedexEntry(PIKACHU, List.of(normal, new PokedexForm("partner")));
        PokedexEntry eevee = new PokedexEntry(EEVEE, List.of(normal));
        assertEquals(PokedexEntryProgress.CAUGHT, answer(manager, "collectiondex$getHighestKnowledgeFor", pikachu));
        assertEquals(PokedexEntryProgress.NONE, answer(manager, "collectiondex$getHighestKnowledgeFor", eevee));
        assertEquals(PokedexEntryProgress.CAUGHT, answer(manager, "collectiondex$getKnowledgeForSpecies", PIKACHU));
        assertEquals(PokedexEntryProgress.NONE, answer(manager, "collectiondex$getHighestKnowledgeForSpecies", EEVEE));
        assertEquals(pikachu.getForms(), answer(manager, "collectiondex$getCaughtForms", pikachu));
        assertEquals(List.of(), answer(manager, "collectiondex$getEncounteredForms", eevee));
        assertEquals(Set.of("shiny"), answer(manager, "collectiondex$getSeenShinyStates", pikachu, normal));
        assertEquals("original", answer(manager, "collectiondex$getSeenAspects", pikachu));
        assertTrue(ShinyDexClient.hasShinyCaught(PIKACHU));
        assertEquals(1, ShinyDexClient.countCaughtInShinyDex());

        set(gui, "selectedRegionIndex", 2);
        call(gui, "collectiondex$updateRegionTail", true, new CallbackInfo("updatePokedexRegion", false));
        assertEquals(CollectionDexMode.ALPHA, CollectionDexContext.getMode());
        assertEquals(Set.of("alpha"), answer(manager, "collectiondex$getSeenAspects", eevee));
        assertEquals(Set.of(), answer(manager, "collectiondex$getSeenShinyStates", eevee, normal));
        assertFalse(ShinyDexClient.hasShinyCaught(PIKACHU));

        set(gui, "selectedRegionIndex", 0);
        assertFalse(counts(gui).isCancelled());
        assertEquals(CollectionDexMode.NONE, CollectionDexContext.getMode());
        for (String handler : new String[] {"collectiondex$getHighestKnowledgeFor", "collectiondex$getCaughtForms", "collectiondex$getSeenAspects"}) {
            assertEquals("original", answer(manager, handler, eevee), handler);
        }
        set(gui, "selectedRegionIndex", 4);
        call(gui, "collectiondex$updateFilters", false, new CallbackInfo("updateFilters", false));
        assertEquals(CollectionDexMode.NONE, CollectionDexContext.getMode());

        ShinyDexClientContext.setActive(true);
        assertEquals(CollectionDexMode.SHINY, CollectionDexContext.getMode());
        call(gui, "collectiondex$onClose", new CallbackInfo("onClose", false));
        assertFalse(ShinyDexClientContext.isActive());
    }
}
