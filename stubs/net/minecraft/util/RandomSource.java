// Stand-in for Minecraft's RandomSource, not the game itself.
package net.minecraft.util;

import java.util.Random;

/**
 * Minecraft's RandomSource is an interface; this stub is a class seeded through its constructor.
 */
public class RandomSource {
    private final Random random;

    public RandomSource(long seed) {
        this.random = new Random(seed);
    }

    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }

    public int m_216332_(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
