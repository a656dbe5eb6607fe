// Stand-in for Minecraft's RandomSource (not served here): a seeded random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double nextDouble();

    static RandomSource create(long seed) {
        return new Random(seed)::nextDouble;
    }
}
