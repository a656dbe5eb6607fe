package com.solbelix.advancement;

import com.mojang.serialization.Codec;
import com.solbelix.config.ModConfig;

import java.util.Optional;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Criterion triggers owned by this mod.
 */
public final class ModCriteria {

    private static final DeferredRegister<CriterionTrigger<?>> TRIGGERS =
            DeferredRegister.create(Registries.TRIGGER_TYPE, "solbelix");

    /** Referenced by advancement files as {@code solbelix:seen_species}. */
    public static final SeenSpeciesTrigger SEEN_SPECIES = new SeenSpeciesTrigger();

    static {
        TRIGGERS.register("seen_species", () -> SEEN_SPECIES);
    }

    private ModCriteria() {}

    public static void register(IEventBus modEventBus) {
        TRIGGERS.register(modEventBus);
    }

    /**
     * Met once the player's seen-species count reaches {@link ModConfig#getRequiredSeenSpecies()}.
     */
    public static final class SeenSpeciesTrigger extends SimpleCriterionTrigger<SeenSpeciesTrigger.TriggerInstance> {

        @Override
        public Codec<TriggerInstance> codec() {
            return TriggerInstance.CODEC;
        }

        public void trigger(ServerPlayer player, int seen) {
            trigger(player, instance -> seen >= ModConfig.getRequiredSeenSpecies());
        }

        public record TriggerInstance(Optional<ContextAwarePredicate> player)
                implements SimpleCriterionTrigger.SimpleInstance {
            public static final Codec<TriggerInstance> CODEC = Codec.unit(new TriggerInstance(Optional.empty()));
        }
    }
}
