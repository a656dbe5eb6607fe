package com.solbelix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.ShinyChanceCalculationEvent;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.solbelix.config.ModConfig;
import com.solbelix.config.ShinySpawnSource;
import com.solbelix.item.ModItems;

import example.ExampleHost;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 2: config/solbelix-common.toml as NeoForge loads it. */
class ConfigTest {

    @TempDir
    Path gameDir;

    @Test
    void missingFileIsWrittenWithDefaultsAndMigrated() throws Exception {
        ExampleHost.start(gameDir);

        CommentedFileConfig file = read();
        for (String key : new String[] {"multiplierNatural", "multiplierFishing", "multiplierSnack", "cobbreeding.multiplierEgg"}) {
            assertEquals(6.0, file.<Double>get(key), key);
        }
        assertEquals(64.0, file.<Double>get("auraRange"));
        assertEquals(1000, file.<Integer>get("advancement.requiredSeenSpecies"));
        assertEquals(true, file.get("advancement.grantCharmOnAdvancement"));
        assertEquals(true, file.get("multipliersSplitMigrated"));
    }

    @Test
    void legacyMultiplierIsCopiedOnceIntoTheFourKeys() throws Exception {
        write("multiplier = 3.0\nmultipliersSplitMigrated = false\n");
        ExampleHost.start(gameDir);

        CommentedFileConfig file = read();
        for (String key : new String[] {"multiplierNatural", "multiplierFishing", "multiplierSnack", "cobbreeding.multiplierEgg"}) {
            assertEquals(3.0, file.<Double>get(key), key);
        }
        assertEquals(true, file.get("multipliersSplitMigrated"));
        for (ShinySpawnSource source : ShinySpawnSource.values()) {
            assertEquals(3.0, ModConfig.getMultiplier(source), source.name());
        }

        // Once migrated, a hand edit survives the next load.
        write(Files.readString(configFile()).replace("multiplierNatural = 3.0", "multiplierNatural = 10.0"));
        ExampleHost.start(gameDir);
        assertEquals(10.0, ModConfig.getMultiplier(ShinySpawnSource.NATURAL));
        assertEquals(10.0, ModConfig.getMultiplier(null));
        assertEquals(3.0, ModConfig.getMultiplier(ShinySpawnSource.FISHING));
        assertEquals(10.0, read().<Double>get("multiplierNatural"));
    }

    @Test
    void outOfRangeMultiplierIsClampedSoTheCharmChangesNothing() throws Exception {
        write("multiplierNatural = 0.5\nmultipliersSplitMigrated = true\n");
        MinecraftServer server = ExampleHost.start(gameDir);
        assertEquals(1.0, read().<Double>get("multiplierNatural"));

        ServerPlayer ash = ExampleHost.login(server, "Ash", 0, 64, 0);
        ash.getInventory().add(new ItemStack(ModItems.SHINY_CHARM.get()));
        ShinyChanceCalculationEvent event = new ShinyChanceCalculationEvent(8192f, new Pokemon());
        CobblemonEvents.SHINY_CHANCE_CALCULATION.post(event);
        assertEquals(8192f, event.calculate(ash));
    }

    private Path configFile() {
        return gameDir.resolve("config/solbelix-common.toml");
    }

    private void write(String toml) throws Exception {
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), toml);
    }

    private CommentedFileConfig read() {
        CommentedFileConfig file = CommentedFileConfig.builder(configFile(), TomlFormat.instance()).build();
        file.load();
        return file;
    }
}
