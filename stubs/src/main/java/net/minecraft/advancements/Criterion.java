// Stand-in for Minecraft's Criterion (not served here): a trigger and its read conditions.
package net.minecraft.advancements;

public record Criterion<T extends CriterionTriggerInstance>(CriterionTrigger<T> trigger, T triggerInstance) {
}
