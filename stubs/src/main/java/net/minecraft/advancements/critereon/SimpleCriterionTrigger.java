// Stand-in for Minecraft's SimpleCriterionTrigger (not served here): its listeners are the criteria of
// the loaded advancements that name it; a matching one is awarded to the player.
package net.minecraft.advancements.critereon;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    @SuppressWarnings("unchecked")
    protected void trigger(ServerPlayer player, Predicate<T> predicate) {
        for (AdvancementHolder holder : player.server.getAdvancements().getAllAdvancements()) {
            holder.value().criteria().forEach((name, criterion) -> {
                if (criterion.trigger() == this && predicate.test((T) criterion.triggerInstance())) {
                    player.getAdvancements().award(holder, name);
                }
            });
        }
    }

    public interface SimpleInstance extends CriterionTriggerInstance {
        Optional<ContextAwarePredicate> player();
    }
}
