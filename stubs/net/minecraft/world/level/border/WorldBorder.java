// Stand-in for Minecraft's WorldBorder, not the game itself: a square around x = 0, z = 0.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public record WorldBorder(int radius) {
    public boolean m_61937_(BlockPos pos) {
        return Math.abs(pos.x()) < radius && Math.abs(pos.z()) < radius;
    }
}
