// Stand-in for Minecraft's CriterionTrigger (not served here): a trigger reads its conditions with its codec.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    Codec<T> codec();
}
