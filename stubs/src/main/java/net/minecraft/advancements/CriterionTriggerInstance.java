// Stand-in for Minecraft's CriterionTriggerInstance (not served here).
package net.minecraft.advancements;

public interface CriterionTriggerInstance {
}
