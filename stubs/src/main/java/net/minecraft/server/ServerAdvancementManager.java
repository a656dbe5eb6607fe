// Stand-in for Minecraft's ServerAdvancementManager (not served here): reads advancement files'
// criteria, each trigger by its registered id and its conditions through the trigger's codec.
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }

    public Collection<AdvancementHolder> getAllAdvancements() {
        return advancements.values();
    }

    /**
     * Only criteria are read here, not the parent, display, rewards or requirements that Minecraft
     * also reads.
     */
    public void load(Map<ResourceLocation, JsonObject> files) {
        files.forEach((id, json) -> {
            Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("criteria").entrySet()) {
                JsonObject criterion = entry.getValue().getAsJsonObject();
                ResourceLocation triggerId = ResourceLocation.parse(criterion.get("trigger").getAsString());
                CriterionTrigger<?> trigger = BuiltInRegistries.TRIGGER_TYPES.get(triggerId);
                // An unknown trigger ends the whole load here, unlike Minecraft, which logs the
                // error and skips only that advancement.
                if (trigger == null) throw new IllegalStateException("Unknown trigger " + triggerId + " in advancement " + id);
                criteria.put(entry.getKey(), read(trigger, criterion.get("conditions")));
            }
            advancements.put(id, new AdvancementHolder(id, new Advancement(criteria)));
        });
    }

    private static <T extends CriterionTriggerInstance> Criterion<T> read(CriterionTrigger<T> trigger, JsonElement conditions) {
        return new Criterion<>(trigger, trigger.codec().decode(new Gson().fromJson(conditions, Object.class)));
    }
}
