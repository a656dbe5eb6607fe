package com.solbelix;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokedexDataChangedEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.api.pokedex.PokedexManager;
import com.cobblemon.mod.common.api.pokedex.SpeciesDexRecord;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.authlib.GameProfile;
import com.solbelix.compat.PokedexProgressCompat;
import com.solbelix.event.PokedexProgressTracker;
import com.solbelix.item.ModItems;

import example.ExampleHost;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 8: the "Gotta catch em all" advancement, at requiredSeenSpecies = 3. */
class AdvancementTest {

    @TempDir
    Path gameDir;

    MinecraftServer start(boolean grantCharm, String... mods) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/solbelix-common.toml"), "multipliersSplitMigrated = true\n"
                + "[advancement]\nrequiredSeenSpecies = 3\ngrantCharmOnAdvancement = " + grantCharm + "\n");
        return ExampleHost.start(gameDir, mods);
    }

    /** The Pokédex Cobblemon has saved for a player who has not logged in yet. */
    static PokedexManager savedDex(MinecraftServer server, String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return Cobblemon.INSTANCE.getPlayerDataManager().getPokedexData(new ServerPlayer(server, server.overworld(), new GameProfile(uuid, name)));
    }

    static void record(PokedexManager dex, PokedexEntryProgress knowledge, String... species) {
        for (String name : species) {
            dex.getSpeciesRecords().computeIfAbsent(ResourceLocation.fromNamespaceAndPath("cobblemon", name), id -> new SpeciesDexRecord())
                    .setKnowledge(knowledge);
        }
    }

    static Pokemon pokemon(String species) {
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", species)));
        return pokemon;
    }

    /** Logs in a player whose saved Pokédex already holds three seen species: login completes the advancement. */
    static ServerPlayer loginHavingSeenThree(MinecraftServer server, String name) {
        record(savedDex(server, name), PokedexEntryProgress.ENCOUNTERED, "bulbasaur", "pikachu", "eevee");
        ServerPlayer player = ExampleHost.login(server, name, 0, 64, 0);
        assertTrue(PokedexProgressTracker.hasCompletedAdvancement(player));
        return player;
    }

    static long charms(ServerPlayer player) {
        return player.getInventory().items.stream().filter(ModItems::isShinyCharm).count();
    }

    @Test
    void thirdSeenSpeciesCompletesTheAdvancementAndGrantsOneCharm() throws Exception {
        MinecraftServer server = start(true);
        PokedexManager dex = savedDex(server, "Ash");
        record(dex, PokedexEntryProgress.CAUGHT, "bulbasaur");
        record(dex, PokedexEntryProgress.ENCOUNTERED, "pikachu");
        record(dex, PokedexEntryProgress.NONE, "eevee");
        ServerPlayer ash = ExampleHost.login(server, "Ash", 0, 64, 0);
        assertFalse(PokedexProgressTracker.hasCompletedAdvancement(ash));

        dex.encounter(pokemon("squirtle"));
        assertTrue(PokedexProgressTracker.hasCompletedAdvancement(ash));
        assertEquals(1, charms(ash));
        dex.encounter(pokemon("eevee"));
        assertEquals(1, charms(ash));

        assertSame(PokedexEntryProgress.ENCOUNTERED, PokedexProgressCompat.SEEN);
        assertSame(PokedexEntryProgress.CAUGHT, PokedexProgressCompat.OWNED);
        assertSame(PokedexEntryProgress.NONE, PokedexProgressCompat.NONE);
    }

    @Test
    void loginAndCaptureRecountWhileOfflineChangesAreSkipped() throws Exception {
        MinecraftServer server = start(true);
        assertEquals(1, charms(loginHavingSeenThree(server, "Misty")));

        ServerPlayer brock = ExampleHost.login(server, "Brock", 0, 64, 0);
        record(Cobblemon.INSTANCE.getPlayerDataManager().getPokedexData(brock), PokedexEntryProgress.CAUGHT, "bulbasaur", "pikachu", "eevee");
        assertFalse(PokedexProgressTracker.hasCompletedAdvancement(brock));
        CobblemonEvents.POKEMON_CAPTURED.post(new PokemonCapturedEvent(pokemon("eevee"), brock));
        assertTrue(PokedexProgressTracker.hasCompletedAdvancement(brock));

        assertDoesNotThrow(() -> CobblemonEvents.POKEDEX_DATA_CHANGED_POST.post(new PokedexDataChangedEvent.Post(UUID.randomUUID())));
    }

    @Test
    void noCharmWhenGrantIsOffOrFtbQuestsIsLoaded() throws Exception {
        assertEquals(0, charms(loginHavingSeenThree(start(false), "Gary")));
        assertEquals(0, charms(loginHavingSeenThree(start(true, "ftbquests"), "Red")));
    }
}
