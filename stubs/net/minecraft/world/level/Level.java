// Stand-in for Minecraft's Level, not the game itself.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;

public abstract class Level {
    public final RandomSource f_46441_;

    protected Level(long seed) {
        this.f_46441_ = new RandomSource(seed);
    }
}
