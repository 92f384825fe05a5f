/*
 * Exercises VillageManager on an in-memory level: villagers near spawn seed settlements, and
 * blocks beside a center steer specialization and resources. Scarce, crowded settlements shrink,
 * or grow into a camp and then a starter town, and nearest lookups honor the reach.
 */
package com.eldevan.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class VillageManagerTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh level and manager.
     */
    private final ServerLevel level = new ServerLevel(5L, new BlockPos(0, 64, 0));
    private final VillageManager manager = VillageManager.get(level);

    /**
     * Config values are static, so the four that scarceSettlement changes are put back to the
     * defaults other tests expect, such as population 4, water 80 and food 65 in the first test.
     */
    @AfterEach
    void restoreConfig() {
        Config.VILLAGE_STARTING_POPULATION.set(4);
        Config.VILLAGE_STARTING_WATER.set(80);
        Config.VILLAGE_STARTING_FOOD.set(65);
        Config.VILLAGE_MIGRATION_THRESHOLD.set(18);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            manager.tick(level);
        }
    }

    /**
     * Radius 0 matches only a settlement centered on that position; orElseThrow fails the test
     * when there is none.
     */
    private SettlementSnapshot at(BlockPos center) {
        return manager.getNearestSettlement(center, 0).orElseThrow();
    }

    /**
     * Places the blocks in a row at z plus 3, starting two blocks along x: x 100 with three blocks
     * fills (102, 64, 3) to (104, 64, 3). It then registers the center directly, with no villagers
     * involved.
     */
    private BlockPos settlementAmong(int x, Block... blocks) {
        BlockPos center = new BlockPos(x, 64, 0);
        for (int i = 0; i < blocks.length; i++) {
            level.setBlock(center.m_7918_(i + 2, 0, 3), blocks[i]);
        }
        manager.registerVillage(center);
        return center;
    }

    private BlockPos scarceSettlement(int migrationThreshold) {
        Config.VILLAGE_STARTING_POPULATION.set(12);
        Config.VILLAGE_STARTING_WATER.set(0);
        Config.VILLAGE_STARTING_FOOD.set(0);
        Config.VILLAGE_MIGRATION_THRESHOLD.set(migrationThreshold);
        return settlementAmong(0);
    }

    @Test
    void villagersNearSpawnStartSettlementsThatDevelopOnTheirOwnInterval() {
        BlockPos first = new BlockPos(10, 64, 10);
        level.addEntity(new Villager(first));
        level.addEntity(new Villager(new BlockPos(30, 64, 30)));
        level.addEntity(new Villager(new BlockPos(80, 64, 10)));
        level.addEntity(new Villager(new BlockPos(300, 64, 0)));

        tick(200);
        assertEquals(new SettlementSnapshot(first, 4, 80, 65, 100, 1, "grain", false, false), at(first));
        assertTrue(manager.getNearestSettlement(new BlockPos(30, 64, 30), 0).isEmpty());
        // The villager at x 300 starts no settlement, so the nearest one within 300 is the one
        // from (80, 64, 10).
        assertEquals(new BlockPos(80, 64, 10), manager.getNearestSettlement(new BlockPos(300, 64, 0), 300).orElseThrow().center());
        tick(200);
        assertEquals("nomadic", at(first).specialization());
    }

    @Test
    void specialisationAndResourcesFollowTheBlocksAround() {
        BlockPos library = settlementAmong(0, Blocks.f_50130_, Blocks.f_50078_);
        BlockPos farming = settlementAmong(100, Blocks.f_50093_, Blocks.f_49990_, Blocks.f_50092_);
        BlockPos plain = settlementAmong(200, Blocks.f_50093_);
        BlockPos nomadic = settlementAmong(300);
        tick(400);
        assertEquals("library", at(library).specialization());
        assertEquals("farming", at(farming).specialization());
        assertEquals("settlement", at(plain).specialization());
        assertEquals("nomadic", at(nomadic).specialization());
        // Against the defaults of water 80 and food 65, water plus farmland around the farming
        // center gives +5 and +4, while farmland alone gives -2 and -3.
        assertEquals(85, at(farming).water());
        assertEquals(69, at(farming).food());
        assertEquals(78, at(plain).water());
        assertEquals(62, at(plain).food());
    }

    @Test
    void scarceSettlementLosesPopulation() {
        BlockPos center = scarceSettlement(18);
        tick(800);
        assertTrue(at(center).population() < 12);
    }

    @Test
    void migrantsTurnCrowdedScarceSettlementIntoCampThenStarterTownOnCampGrowthTicks() {
        // Uses threshold 4 instead of 18; the loop records the first tick at which the settlement
        // is a camp and stops at starter town or after 20000 ticks.
        BlockPos center = scarceSettlement(4);
        int campAt = 0;
        int tick = 0;
        while (!at(center).starterTown() && tick < 20000) {
            tick(1);
            tick++;
            if (campAt == 0 && at(center).camp()) {
                campAt = tick;
            }
        }
        assertTrue(campAt > 0);
        assertTrue(at(center).starterTown());
        assertEquals(0, tick % 800);
        assertTrue(at(center).population() >= Config.CAMP_START_POPULATION.get() + 2);
    }

    @Test
    void nearestSettlementIsTheNearerOneWithinReach() {
        manager.registerVillage(new BlockPos(0, 64, 0));
        manager.registerVillage(new BlockPos(50, 64, 0));
        // From x 30 the centers lie 30 and 20 away, both within 40, and the nearer one wins.
        assertEquals(new BlockPos(50, 64, 0), manager.getNearestSettlement(new BlockPos(30, 64, 0), 40).orElseThrow().center());
        // From x 100 the nearest center is 50 away, one past the reach of 49.
        assertTrue(manager.getNearestSettlement(new BlockPos(100, 64, 0), 49).isEmpty());
    }
}
