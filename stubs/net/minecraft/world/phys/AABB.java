// Stand-in for Minecraft's AABB, not the game itself.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB(BlockPos pos) {
        this(pos.x(), pos.y(), pos.z(), pos.x() + 1, pos.y() + 1, pos.z() + 1);
    }

    public AABB m_82400_(double grow) {
        return new AABB(minX - grow, minY - grow, minZ - grow, maxX + grow, maxY + grow, maxZ + grow);
    }

    /**
     * Takes a block position here; Minecraft's contains takes a point.
     */
    public boolean contains(BlockPos pos) {
        return pos.x() >= minX && pos.x() < maxX && pos.y() >= minY && pos.y() < maxY && pos.z() >= minZ && pos.z() < maxZ;
    }
}
