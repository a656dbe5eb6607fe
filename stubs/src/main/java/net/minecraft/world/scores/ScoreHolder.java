// Stand-in for Minecraft's ScoreHolder (not served here): who a score belongs to, by name.
package net.minecraft.world.scores;

public interface ScoreHolder {
    String getScoreboardName();

    static ScoreHolder forNameOnly(String name) {
        return () -> name;
    }
}
