// Stand-in for Minecraft's Villager, not the game itself.
package net.minecraft.world.entity.npc;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public class Villager extends Entity {
    public Villager(BlockPos position) {
        super(position);
    }
}
