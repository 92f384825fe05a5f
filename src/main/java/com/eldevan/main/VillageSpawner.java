/*
 * Tries to found new settlements around a level position. On each spawn-interval tick it first
 * needs at least one water block in a coarse grid of columns. It then samples up to the configured
 * number of random surface positions and registers the first suitable one with the level's
 * VillageManager. A candidate is suitable when it passes the level's bounds check and has no
 * villager close by. Its small box must also hold at least one water block, more than 12 farmland
 * blocks and an openArea count above 50.
 */
package com.eldevan.main;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class VillageSpawner {
    /**
     * Holds one spawner per level, and unload removes only this map's entry.
     */
    private static final Map<ServerLevel, VillageSpawner> SPAWNERS = new HashMap<>();

    private final ServerLevel level;
    /**
     * Counts tick calls, and only multiples of the spawn interval do any work, which is every
     * 600th call by default.
     */
    private int tickCount = 0;

    private VillageSpawner(ServerLevel level) {
        this.level = level;
    }

    public static VillageSpawner get(ServerLevel level) {
        return SPAWNERS.computeIfAbsent(level, VillageSpawner::new);
    }

    public static void unload(ServerLevel level) {
        SPAWNERS.remove(level);
    }

    public void tick(ServerLevel level) {
        tickCount++;
        if (tickCount % Config.VILLAGE_SPAWN_INTERVAL.get() != 0) {
            return;
        }

        // The water check runs before any attempt, so a dry area costs one scan and draws no
        // candidates.
        if (!hasWaterAccess(level)) {
            return;
        }

        // Stops at the first accepted candidate, so at most one village is registered per pass.
        for (int i = 0; i < Config.VILLAGE_SPAWN_ATTEMPTS.get(); i++) {
            BlockPos candidate = pickCandidate(level);
            if (candidate != null && isSuitableVillageSpawn(level, candidate)) {
                registerVillage(level, candidate);
                return;
            }
        }
    }

    /**
     * Checks a 9 by 9 grid of columns spaced 16 apart from -64 to 64 around the position. It scans
     * each column through the height range from m_141937_ up to m_151558_ and returns on the first
     * water block.
     */
    private boolean hasWaterAccess(ServerLevel level) {
        for (int x = -64; x <= 64; x += 16) {
            for (int z = -64; z <= 64; z += 16) {
                BlockPos pos = level.m_220360_().m_7918_(x, 0, z);
                for (int y = level.m_141937_(); y < level.m_151558_(); y++) {
                    if (level.m_8055_(pos.m_175288_(y)).m_60713_(Blocks.f_49990_)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * x and z are drawn within 64 of the reference position on each axis, and y comes from the
     * WORLD_SURFACE heightmap, so the result is never null.
     */
    private BlockPos pickCandidate(ServerLevel level) {
        BlockPos center = level.m_220360_();
        int radius = 64;
        int x = level.f_46441_.m_216332_(center.m_123341_() - radius, center.m_123341_() + radius);
        int z = level.f_46441_.m_216332_(center.m_123343_() - radius, center.m_123343_() + radius);
        int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
        return new BlockPos(x, y, z);
    }

    private boolean isSuitableVillageSpawn(ServerLevel level, BlockPos candidate) {
        if (!level.m_6857_().m_61937_(candidate)) {
            return false;
        }

        if (isNearExistingVillage(level, candidate)) {
            return false;
        }

        int waterCount = 0;
        int farmlandCount = 0;
        int openArea = 0;

        // Covers a 17 by 5 by 17 box, which is 1445 positions around the candidate.
        for (BlockPos pos : BlockPos.m_121940_(candidate.m_7918_(-8, -2, -8), candidate.m_7918_(8, 2, 8))) {
            if (level.m_8055_(pos).m_60713_(Blocks.f_49990_)) {
                waterCount++;
            }
            if (level.m_8055_(pos).m_60713_(Blocks.f_50493_) || level.m_8055_(pos).m_60713_(Blocks.f_50093_)) {
                farmlandCount++;
            }
            if (level.m_8055_(pos).m_60795_()) {
                openArea++;
            }
        }

        return waterCount > 0 && farmlandCount > 12 && openArea > 50;
    }

    /**
     * A villager rejects the candidate only when its m_123331_ value is under 256. The
     * cluster-radius box only limits where villagers are searched for.
     */
    private boolean isNearExistingVillage(ServerLevel level, BlockPos candidate) {
        AABB searchArea = new AABB(candidate).m_82400_(Config.VILLAGE_MAX_CLUSTER_RADIUS.get());
        for (Villager villager : level.m_45976_(Villager.class, searchArea)) {
            if (villager.m_20183_().m_123331_(candidate) < 256.0D) {
                return true;
            }
        }
        return false;
    }

    /**
     * The manager ignores the candidate when that exact center is already registered.
     */
    private void registerVillage(ServerLevel level, BlockPos candidate) {
        VillageManager.get(level).registerVillage(candidate);
    }
}
