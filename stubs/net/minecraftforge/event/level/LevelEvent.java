// Stand-in for Forge's LevelEvent, not Forge itself.
package net.minecraftforge.event.level;

import net.minecraft.world.level.Level;

public class LevelEvent {
    private final Level level;

    public LevelEvent(Level level) {
        this.level = level;
    }

    /**
     * Forge returns a LevelAccessor here, not Level.
     */
    public Level getLevel() {
        return level;
    }

    public static class Unload extends LevelEvent {
        public Unload(Level level) {
            super(level);
        }
    }
}
