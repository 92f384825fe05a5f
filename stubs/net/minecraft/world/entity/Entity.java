// Stand-in for Minecraft's Entity, not the game itself.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;

public class Entity {
    private final BlockPos position;

    public Entity(BlockPos position) {
        this.position = position;
    }

    public BlockPos m_20183_() {
        return position;
    }
}
