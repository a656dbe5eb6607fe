// Stand-in for Minecraft's ScoreAccess (not served here): one score's value.
package net.minecraft.world.scores;

public final class ScoreAccess {
    private int value;

    public int get() {
        return value;
    }

    public void set(int value) {
        this.value = value;
    }
}
