/*
 * Runs only the spawner on flat dirt worlds, then looks within 200 of spawn for a settlement. One
 * is expected on the surface when water is present, and none without water or when villagers
 * already stand across the area.
 */
package com.eldevan.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class VillageSpawnerTest {
    private static final BlockPos SPAWN = new BlockPos(0, 64, 0);

    /**
     * Builds a 145 by 145 layer at height ground; when water is true, the 81 points where x and z
     * are multiples of 16 hold water.
     */
    private static ServerLevel dirtWorld(boolean water, int ground) {
        ServerLevel level = new ServerLevel(9L, SPAWN);
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-72, ground, -72), new BlockPos(72, ground, 72))) {
            level.setBlock(pos, water && pos.x() % 16 == 0 && pos.z() % 16 == 0 ? Blocks.f_49990_ : Blocks.f_50493_);
        }
        return level;
    }

    private static Optional<SettlementSnapshot> spawnedSettlement(ServerLevel level) {
        for (int i = 0; i < 600; i++) {
            VillageSpawner.get(level).tick(level);
        }
        return VillageManager.get(level).getNearestSettlement(SPAWN, 200);
    }

    @Test
    void suitableWorldGetsSettlementOnItsSurface() {
        // The center is the first air block above the layer: ground 62 gives 63, and ground 80
        // gives 81.
        assertEquals(63, spawnedSettlement(dirtWorld(true, 62)).orElseThrow().center().y());
        assertEquals(81, spawnedSettlement(dirtWorld(true, 80)).orElseThrow().center().y());
    }

    @Test
    void noSettlementWithoutWaterOrNextToVillagers() {
        assertTrue(spawnedSettlement(dirtWorld(false, 62)).isEmpty());
        ServerLevel crowded = dirtWorld(true, 62);
        // Puts one villager above each of the 81 water points, at y 63.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-64, 63, -64), new BlockPos(64, 63, 64))) {
            if (pos.x() % 16 == 0 && pos.z() % 16 == 0) {
                crowded.addEntity(new Villager(pos));
            }
        }
        assertFalse(spawnedSettlement(crowded).isPresent());
    }
}
