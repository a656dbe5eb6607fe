// Stand-in for Minecraft's Advancement (not served here): its criteria by name, all required.
package net.minecraft.advancements;

import java.util.Map;

public record Advancement(Map<String, Criterion<?>> criteria) {
}
