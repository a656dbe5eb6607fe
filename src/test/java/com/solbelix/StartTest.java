/*
 * Starts the host with no optional mods and checks what the mod registers and ships: the charm
 * item and its properties, the creative tab, both lang files, the item model and texture, the
 * seen_species trigger and the advancement built on it, the shiny dex and the common config file.
 * It also checks that the Accessories integration stays off when Accessories is not listed. A
 * second test compares the mixin config with the mixin classes compiled onto the classpath, in
 * both directions.
 */
package com.solbelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.pokedex.Dexes;
import com.cobblemon.mod.common.api.pokedex.entry.PokedexEntry;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbelix.advancement.ModCriteria;
import com.solbelix.compat.AccessoriesCompat;
import com.solbelix.item.ModItems;

import example.ExampleHost;

import io.wispforest.accessories.api.AccessoriesAPI;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 1 and the resources the host loads: the mod started as NeoForge starts it. */
class StartTest {

    /**
     * A new empty directory for each test, so the config file checked below can only come from
     * this start.
     */
    @TempDir
    Path gameDir;

    @Test
    void startLoadsCharmTabTriggerConfigAndData() throws Exception {
        MinecraftServer server = ExampleHost.start(gameDir);

        Item charm = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("solbelix", "shiny_charm"));
        // Reference equality: the registry must hold the very instance ModItems returns, not an
        // equal copy.
        assertTrue(charm == ModItems.SHINY_CHARM.get());
        assertEquals(1, new ItemStack(charm).getMaxStackSize());
        // An item entity carrying the charm must not burn in fire or lava.
        assertTrue(new ItemEntity(server.overworld(), 0, 64, 0, new ItemStack(charm)).fireImmune());

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("solbelix", "main"));
        assertTrue(tab.getDisplayItems().stream().anyMatch(ModItems::isShinyCharm));
        assertTrue(ModItems.isShinyCharm(tab.getIconItem()));
        // The tab title's string is looked up as a key, so the test expects it to come out
        // untranslated here.
        for (String lang : new String[] {"en_us", "fr_fr"}) {
            JsonObject names = json("assets/solbelix/lang/" + lang + ".json");
            assertTrue(names.has(charm.getDescriptionId()), lang);
            assertTrue(names.has(tab.getDisplayName().getString()), lang);
        }
        // layer0 solbelix:item/shiny_charm maps to assets/solbelix/textures/item/shiny_charm.png,
        // the resource checked next.
        assertEquals("solbelix:item/shiny_charm",
                json("assets/solbelix/models/item/shiny_charm.json").getAsJsonObject("textures").get("layer0").getAsString());
        assertNotNull(getClass().getClassLoader().getResource("assets/solbelix/textures/item/shiny_charm.png"));

        assertTrue(ModCriteria.SEEN_SPECIES == BuiltInRegistries.TRIGGER_TYPES.get(ResourceLocation.fromNamespaceAndPath("solbelix", "seen_species")));
        AdvancementHolder advancement = server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("solbelix", "gotta_catch_em_all"));
        // Every criterion of gotta_catch_em_all must use the mod's seen_species trigger.
        assertTrue(advancement.value().criteria().values().stream().allMatch(c -> c.trigger() == ModCriteria.SEEN_SPECIES));

        // Compared as sets of species ids, so order and repeated species do not matter; the shiny
        // dex must cover exactly the national dex.
        Set<ResourceLocation> shinyDex = new HashSet<>();
        Dexes.INSTANCE.getDexEntryMap().get(ResourceLocation.fromNamespaceAndPath("solbelix", "shiny")).getEntries()
                .forEach(entry -> shinyDex.add(entry.getSpeciesId()));
        Set<ResourceLocation> national = new HashSet<>();
        Dexes.INSTANCE.getDexEntryMap().get(ResourceLocation.fromNamespaceAndPath("cobblemon", "national")).getEntries()
                .stream().map(PokedexEntry::getSpeciesId).forEach(national::add);
        assertEquals(national, shinyDex);
        // No config was written beforehand, so the start itself must have created this file.
        assertTrue(Files.exists(gameDir.resolve("config/solbelix-common.toml")));

        // Without Accessories loaded the charm is not registered as an accessory.
        assertNull(AccessoriesAPI.getAccessory(charm));
        // A freshly logged-in player with nothing equipped must report no worn charm.
        assertFalse(AccessoriesCompat.hasEquippedCharm(ExampleHost.login(server, "Ash", 0, 64, 0)));
    }

    @Test
    void mixinConfigListsEveryMixin() throws Exception {
        JsonObject config = json("solbelix.mixins.json");
        Set<String> listed = new HashSet<>();
        config.getAsJsonArray("mixins").forEach(name -> listed.add(name.getAsString()));
        config.getAsJsonArray("client").forEach(name -> listed.add(name.getAsString()));
        Set<String> present = new HashSet<>();
        // Path.of on the resource URI needs the mixin classes to sit in a directory on disk; names
        // with $ are nested or anonymous classes, which the config does not list.
        try (var files = Files.list(Path.of(getClass().getClassLoader().getResource("com/solbelix/mixin").toURI()))) {
            files.map(file -> file.getFileName().toString().replace(".class", ""))
                    .filter(name -> !name.contains("$")).forEach(present::add);
        }
        // Set equality fails either way: a class missing from the config, or a config name with no
        // class.
        assertEquals(present, listed);
        assertEquals("com.solbelix.mixin", config.get("package").getAsString());
        // PokedexGUIMixin must be the one and only client mixin.
        assertEquals("[\"PokedexGUIMixin\"]", config.getAsJsonArray("client").toString());
    }

    /**
     * Parses a classpath resource as a UTF-8 JSON object; a missing resource gives a null stream,
     * so the reader constructor throws NullPointerException.
     */
    static JsonObject json(String resource) throws Exception {
        try (InputStream in = StartTest.class.getClassLoader().getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
