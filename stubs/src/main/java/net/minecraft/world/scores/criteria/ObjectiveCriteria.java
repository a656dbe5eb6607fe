// Stand-in for Minecraft's ObjectiveCriteria (not served here).
package net.minecraft.world.scores.criteria;

public record ObjectiveCriteria(String getName) {
    public static final ObjectiveCriteria DUMMY = new ObjectiveCriteria("dummy");

    public enum RenderType {
        INTEGER,
        HEARTS
    }
}
