/*
 * Tracks settlements per server level and advances their simulation on one tick counter. tick
 * drives three separate schedules. refreshSettlementData turns villagers that are not yet
 * clustered into new centers. updateVillages runs environment, development, migration and then
 * growth or loss on each settlement. The third schedule moves camps toward starter towns.
 * processedCenters is shared by the refresh and update steps, so a settlement is updated at most
 * once between refreshes. Outside callers see only snapshots.
 */
package com.eldevan.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

public class VillageManager {
    /**
     * Holds one manager per level, created by get and removed only by unload.
     */
    private static final Map<ServerLevel, VillageManager> MANAGERS = new HashMap<>();

    private final ServerLevel level;
    /**
     * Keyed by the exact center position, and registerVillage never replaces an existing entry.
     */
    private final Map<BlockPos, SettlementState> settlements = new HashMap<>();
    /**
     * Holds the centers already updated since the last refresh. It is cleared at the end of
     * refreshSettlementData.
     */
    private final Set<BlockPos> processedCenters = new HashSet<>();
    /**
     * Counts calls to tick. Each schedule fires on multiples of its interval, so with the defaults
     * of 200 and 400, both the scan and the development step run on call 400, with the scan first.
     */
    private int tickCounter = 0;

    private VillageManager(ServerLevel level) {
        this.level = level;
    }

    /**
     * Creates the manager on first use, and later calls for the same level return that same
     * instance.
     */
    public static VillageManager get(ServerLevel level) {
        return MANAGERS.computeIfAbsent(level, VillageManager::new);
    }

    public static void unload(ServerLevel level) {
        MANAGERS.remove(level);
    }

    /**
     * A position that is already a key keeps its current state, population included.
     */
    public void registerVillage(BlockPos center) {
        settlements.computeIfAbsent(center, pos -> SettlementState.createDefault(pos));
    }

    /**
     * Scans every settlement and keeps the one whose m_123331_ value to the position is smallest
     * while still within maxDistance squared. Because the test is <=, a tie goes to the settlement
     * visited later. The result is empty when no settlement exists or none lies in range.
     */
    public Optional<SettlementSnapshot> getNearestSettlement(BlockPos position, double maxDistance) {
        double maxDistanceSqr = maxDistance * maxDistance;
        SettlementState nearest = null;
        double nearestDistanceSqr = maxDistanceSqr;
        for (SettlementState settlement : settlements.values()) {
            double distanceSqr = settlement.center.m_123331_(position);
            if (distanceSqr <= nearestDistanceSqr) {
                nearest = settlement;
                nearestDistanceSqr = distanceSqr;
            }
        }
        return nearest == null ? Optional.empty() : Optional.of(nearest.snapshot());
    }

    /**
     * Interval values are read again on every call, so a config change moves the schedules without
     * resetting the counter.
     */
    public void tick(ServerLevel level) {
        tickCounter++;
        if (tickCounter % Config.VILLAGE_SCAN_INTERVAL.get() == 0) {
            refreshSettlementData(level);
        }
        if (tickCounter % Config.VILLAGE_DEVELOPMENT_INTERVAL.get() == 0) {
            updateVillages(level);
        }
        if (tickCounter % Config.CAMP_GROWTH_INTERVAL.get() == 0) {
            settlements.values().forEach(settlement -> settlement.updateCampState(level));
        }
    }

    /**
     * Each villager in the search box becomes a new center unless an existing center is within the
     * squared cluster radius. With radius 32, a villager at squared distance 400 from a center is
     * skipped because 400 <= 1024. Centers added earlier in the same loop also count, so nearby
     * villagers found in one pass join the first villager's center.
     */
    private void refreshSettlementData(ServerLevel level) {
        AABB searchArea = new AABB(level.m_220360_()).m_82400_(256.0D);
        for (Villager villager : level.m_45976_(Villager.class, searchArea)) {
            BlockPos villagerPosition = villager.m_20183_();
            boolean alreadyTracked = settlements.keySet().stream()
                    .anyMatch(center -> center.m_123331_(villagerPosition) <= Math.pow(Config.VILLAGE_MAX_CLUSTER_RADIUS.get(), 2.0D));
            if (!alreadyTracked) {
                registerVillage(villagerPosition);
            }
        }
        // Clearing this lets every settlement be updated again on the next updateVillages pass.
        processedCenters.clear();
    }

    private void updateVillages(ServerLevel level) {
        if (settlements.isEmpty()) {
            return;
        }

        // Iterates over a copy of the values, so the loop does not run over the live map view.
        for (SettlementState settlement : new ArrayList<>(settlements.values())) {
            if (processedCenters.contains(settlement.center)) {
                continue;
            }
            processedCenters.add(settlement.center);
            // Order matters here. The environment step sets the water, food and sustainability
            // that applyDevelopment reads, and migration then acts on the population after
            // development.
            settlement.updateFromEnvironment(level);
            settlement.applyDevelopment(level);
            settlement.handleMigration(level);

            if (settlement.population <= 0) {
                continue;
            }

            // Expansion and population loss exclude each other in a pass, so a settlement that
            // expands skips the loss check even when it is short of resources.
            if (settlement.shouldExpand(level)) {
                settlement.expand(level);
                continue;
            }

            if (settlement.shouldLosePopulation(level)) {
                settlement.reducePopulation(level);
            }

        }
    }

    /**
     * Mutable simulation state for one center. The center field is final, so it stays a valid key
     * in the settlements map.
     */
    public static final class SettlementState {
        private final BlockPos center;
        private int population;
        private int water;
        private int food;
        private int sustainability;
        private int development;
        /**
         * Drops by one per shouldExpand call, not per game tick. expand sets it to 200, so a
         * settlement must wait 200 evaluated passes before it can expand again.
         */
        private int expansionCooldown;
        /**
         * Recomputed from zero on every applyDevelopment call.
         */
        private int resourcePressure;
        private String specialization = "grain";
        /**
         * Rises with the number of migrants and by one on each camp growth pass. Reaching 10
         * promotes a camp.
         */
        private int campProgress;
        private boolean isCamp;
        private boolean isStarterTown;

        private SettlementState(BlockPos center, int population, int water, int food, int sustainability, int development) {
            this.center = center;
            this.population = population;
            this.water = water;
            this.food = food;
            this.sustainability = sustainability;
            this.development = development;
        }

        /**
         * Starts with sustainability 100 and development 1, and takes the other values from
         * config.
         */
        static SettlementState createDefault(BlockPos center) {
            return new SettlementState(
                    center,
                    Config.VILLAGE_STARTING_POPULATION.get(),
                    Config.VILLAGE_STARTING_WATER.get(),
                    Config.VILLAGE_STARTING_FOOD.get(),
                    100,
                    1
            );
        }

        /**
         * Visits every position between the offsets (-12,-4,-12) and (12,4,12) from the center and
         * counts matching blocks. Only whether a block type is present, not how many there are,
         * changes water and food.
         */
        private void updateFromEnvironment(ServerLevel level) {
            int waterSource = 0;
            int farmland = 0;
            int foodSources = 0;
            int cropDiversity = 0;
            int sugarSource = 0;
            int libraryLikeBlocks = 0;

            for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-12, -4, -12), center.m_7918_(12, 4, 12))) {
                if (level.m_8055_(pos).m_60713_(Blocks.f_49990_)) {
                    waterSource++;
                }
                // foodSources and cropDiversity always rise together, so cropDiversity always
                // equals foodSources.
                if (level.m_8055_(pos).m_60713_(Blocks.f_50093_) || level.m_8055_(pos).m_60713_(Blocks.f_50493_)) {
                    farmland++;
                }

                if (level.m_8055_(pos).m_60713_(Blocks.f_50092_)
                        || level.m_8055_(pos).m_60713_(Blocks.f_50249_)
                        || level.m_8055_(pos).m_60713_(Blocks.f_50250_)) {
                    foodSources++;
                    cropDiversity++;
                }

                if (level.m_8055_(pos).m_60713_(Blocks.f_50130_)) {
                    sugarSource++;
                }

                if (level.m_8055_(pos).m_60713_(Blocks.f_50078_)
                        || level.m_8055_(pos).m_60713_(Blocks.f_50091_)) {
                    libraryLikeBlocks++;
                }
            }

            // Water changes by +5 when any water block was counted and by -2 otherwise, and food
            // changes by +4 or -3. For example, food 65 with no food blocks becomes 62.
            water = clampValue(water + (waterSource > 0 ? 5 : -2), 0, 100);
            food = clampValue(food + (foodSources > 0 ? 4 : -3), 0, 100);
            // Sustainability is replaced, not adjusted. It is 40 without farmland, and otherwise
            // 70 plus one for every 8 farmland blocks, so 80 farmland blocks give 80.
            sustainability = clampValue(farmland > 0 ? 70 + farmland / 8 : 40, 0, 100);
            // Uses the water and food values just updated, and keeps development within 1 to 10.
            development = clampValue(development + (water > 50 && food > 40 ? 1 : 0), 1, 10);

            // The first match wins. library needs both sugar and library-like blocks, and nomadic
            // applies when neither food nor farmland blocks were found.
            if (sugarSource > 0 && libraryLikeBlocks > 0) {
                specialization = "library";
            } else if (cropDiversity > 0) {
                specialization = "farming";
            } else if (farmland > 0) {
                specialization = "settlement";
            } else {
                specialization = "nomadic";
            }
        }

        /**
         * Pressure can reach 5: 2 for water under 20, 2 for food under 20, and 1 more when food is
         * under 40 with more than one resident. Growth is checked before pressure drains the
         * reserves. For example, sustainability 80 allows growth while population is below 6
         * (80/12).
         */
        private void applyDevelopment(ServerLevel level) {
            resourcePressure = 0;
            if (water < 20) {
                resourcePressure += 2;
            }
            if (food < 20) {
                resourcePressure += 2;
            }
            if (population > 1 && food < 40) {
                resourcePressure += 1;
            }

            if (population < sustainability / 12 && water > 25 && food > 25) {
                population = Math.min(population + 1, 32);
                development = Math.min(10, development + 1);
            }

            if (resourcePressure > 0) {
                food = Math.max(0, food - resourcePressure);
                water = Math.max(0, water - resourcePressure);
            }

            // Uses the reserves after the drain, so development can rise twice in one pass, once
            // here and once in the growth branch, still capped at 10.
            if (water > 50 && food > 50 && population < 32) {
                development = Math.min(10, development + 1);
            }
        }

        /**
         * Migration needs population above the threshold, water or food under 20, and a random
         * roll below 35 out of 100. With population 24, 4 migrants leave and camp progress rises
         * by 4.
         */
        public void handleMigration(ServerLevel level) {
            if (population <= Config.VILLAGE_MIGRATION_THRESHOLD.get()) {
                return;
            }

            if (water < 20 || food < 20) {
                if (level.f_46441_.m_188503_(100) < 35) {
                    int migrants = Math.max(1, population / 6);
                    population = Math.max(1, population - migrants);
                    campProgress = Math.max(0, campProgress + migrants);
                    // The settlement itself is flagged as a camp, and no separate settlement is
                    // created for the migrants.
                    isCamp = true;
                    water = Math.max(0, water - 5);
                    food = Math.max(0, food - 5);
                }
            }
        }

        /**
         * Runs for every settlement, but only camps progress. At 10 progress a camp becomes a
         * starter town and stops progressing, although a later migration can flag it as a camp
         * again.
         */
        public void updateCampState(ServerLevel level) {
            if (!isCamp) {
                return;
            }

            campProgress++;
            if (campProgress >= 10) {
                isStarterTown = true;
                isCamp = false;
                population = Math.max(population, Config.CAMP_START_POPULATION.get() + 2);
            }
        }

        /**
         * Each call during cooldown uses up one step. Otherwise population must reach max(4,
         * (sustainability + development * 5) / 12) and a roll below 50 out of 100 must pass. For
         * example, 80 + 3 * 5 = 95 gives a target of 7.
         */
        private boolean shouldExpand(ServerLevel level) {
            if (population <= 0) {
                return false;
            }
            if (expansionCooldown > 0) {
                expansionCooldown--;
                return false;
            }

            int capacityScore = sustainability + (development * 5);
            boolean nearCapacity = population >= Math.max(4, capacityScore / 12);
            return nearCapacity && level.f_46441_.m_188503_(100) < 50;
        }

        /**
         * Loss happens when both reserves are at most 10, or when population exceeds
         * sustainability / 6. With sustainability 40 that means more than 6 residents. A single
         * resident is never lost.
         */
        private boolean shouldLosePopulation(ServerLevel level) {
            if (population <= 1) {
                return false;
            }
            return (water <= 10 && food <= 10) || population > sustainability / 6;
        }

        /**
         * Spends 8 food and 6 water and starts the 200-pass cooldown, with population still capped
         * at 32.
         */
        private void expand(ServerLevel level) {
            population = Math.min(population + 1, 32);
            development = Math.min(10, development + 1);
            food = Math.max(0, food - 8);
            water = Math.max(0, water - 6);
            expansionCooldown = 200;
        }

        /**
         * Removes a sixth of the population, at least one, without going below 1. For example, 7
         * becomes 6 and 12 becomes 10.
         */
        private void reducePopulation(ServerLevel level) {
            int lost = Math.max(1, population / 6);
            population = Math.max(1, population - lost);
            food = Math.max(0, food - 10);
            water = Math.max(0, water - 10);
        }

        private SettlementSnapshot snapshot() {
            return new SettlementSnapshot(
                    center,
                    population,
                    water,
                    food,
                    sustainability,
                    development,
                    specialization,
                    isCamp,
                    isStarterTown
            );
        }

        /**
         * Assumes min <= max and returns min below the range, max above it, and the value
         * otherwise.
         */
        private static int clampValue(int value, int min, int max) {
            return Math.max(min, Math.min(max, value));
        }
    }
}
