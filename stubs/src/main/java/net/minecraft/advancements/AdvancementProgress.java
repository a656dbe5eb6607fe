// Stand-in for Minecraft's AdvancementProgress (not served here): done once every criterion is met.
package net.minecraft.advancements;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> remaining;

    public AdvancementProgress(Collection<String> criteria) {
        this.remaining = new HashSet<>(criteria);
    }

    public boolean isDone() {
        return remaining.isEmpty();
    }

    public boolean grantProgress(String criterion) {
        return remaining.remove(criterion);
    }
}
