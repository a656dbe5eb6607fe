// Stand-in for Cobblemon's Dexes registry (not served here): reads dex definition files, simple ones
// listing species ids and aggregate ones naming their sub-dexes.
package com.cobblemon.mod.common.api.pokedex;

import com.cobblemon.mod.common.api.pokedex.def.AggregatePokedexDef;
import com.cobblemon.mod.common.api.pokedex.def.PokedexDef;
import com.cobblemon.mod.common.api.pokedex.def.SimplePokedexDef;
import com.cobblemon.mod.common.api.pokedex.entry.PokedexEntry;
import com.cobblemon.mod.common.api.pokedex.entry.PokedexForm;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class Dexes {
    public static final Dexes INSTANCE = new Dexes();

    private final Map<ResourceLocation, PokedexDef> dexEntryMap = new LinkedHashMap<>();

    private Dexes() {}

    public Map<ResourceLocation, PokedexDef> getDexEntryMap() {
        return dexEntryMap;
    }

    public void reload(Map<ResourceLocation, JsonObject> files) {
        dexEntryMap.clear();
        for (JsonObject json : files.values()) {
            ResourceLocation id = ResourceLocation.parse(json.get("id").getAsString());
            PokedexDef def = switch (json.get("type").getAsString()) {
                case "cobblemon:simple_pokedex_def" -> new SimplePokedexDef(ids(json.getAsJsonArray("entries")).stream()
                        .map(species -> new PokedexEntry(species, List.of(new PokedexForm("normal")))).toList());
                case "cobblemon:aggregate_pokedex_def" -> new AggregatePokedexDef(ids(json.getAsJsonArray("subDexIds")), json.has("squash") && json.get("squash").getAsBoolean());
                default -> throw new IllegalStateException("Unknown dex type in " + id);
            };
            dexEntryMap.put(id, def);
        }
    }

    private static List<ResourceLocation> ids(JsonArray array) {
        return array.asList().stream().map(element -> ResourceLocation.parse(element.getAsString())).toList();
    }
}
