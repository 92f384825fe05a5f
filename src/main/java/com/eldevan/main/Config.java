/*
 * Declares the mod's settlement tuning values as a Forge config spec. Each entry is defined on one
 * shared builder with a key, a default and an inclusive range, and the spec is built only after
 * all entries exist. Runtime code reads each value through get() where it is used. The interval
 * entries are tick counts used as modulus divisors, so their minimums above zero keep those
 * divisions valid.
 */
package com.eldevan.main;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Subscribed on the mod event bus under the id familymain, so the static onLoad handler receives
 * config load events.
 */
@Mod.EventBusSubscriber(modid = "familymain", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Every field below appends to this builder in declaration order, so the static initializers
     * must all run before SPEC is built.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * VillageManager.tick uses this as a divisor of its tick counter, so the default of 200 runs a
     * scan on every 200th call.
     */
    public static final ForgeConfigSpec.IntValue VILLAGE_SCAN_INTERVAL = BUILDER
            .comment("How often the village manager checks nearby villagers and updates settlement state.")
            .defineInRange("villageScanInterval", 200, 20, Integer.MAX_VALUE);

    /**
     * Read by SettlementState.createDefault each time a new center is registered.
     */
    public static final ForgeConfigSpec.IntValue VILLAGE_STARTING_POPULATION = BUILDER
            .comment("Default population assigned when a new village cluster is formed.")
            .defineInRange("villageStartingPopulation", 4, 1, 64);

    /**
     * VillageManager squares this as its clustering cutoff, so 32 gives 1024. VillageSpawner also
     * uses it to size the box it searches for villagers.
     */
    public static final ForgeConfigSpec.IntValue VILLAGE_MAX_CLUSTER_RADIUS = BUILDER
            .comment("How close villagers must be to be treated as part of the same settlement cluster.")
            .defineInRange("villageMaxClusterRadius", 32, 8, 128);

    public static final ForgeConfigSpec.IntValue VILLAGE_SPAWN_INTERVAL = BUILDER
            .comment("How often the world checks for a suitable new village spawn location.")
            .defineInRange("villageSpawnInterval", 600, 100, Integer.MAX_VALUE);

    public static final ForgeConfigSpec.IntValue VILLAGE_SPAWN_ATTEMPTS = BUILDER
            .comment("How many candidate spawn attempts are considered in each pass.")
            .defineInRange("villageSpawnAttempts", 12, 1, 128);

    public static final ForgeConfigSpec.IntValue VILLAGE_DEVELOPMENT_INTERVAL = BUILDER
            .comment("How often each existing village evaluates growth, specialization, and resource pressure.")
            .defineInRange("villageDevelopmentInterval", 400, 50, Integer.MAX_VALUE);

    public static final ForgeConfigSpec.IntValue VILLAGE_STARTING_WATER = BUILDER
            .comment("Initial water reserve assigned to a newly formed settlement.")
            .defineInRange("villageStartingWater", 80, 0, 200);

    public static final ForgeConfigSpec.IntValue VILLAGE_STARTING_FOOD = BUILDER
            .comment("Initial food reserve assigned to a newly formed settlement.")
            .defineInRange("villageStartingFood", 65, 0, 200);

    /**
     * A settlement considers migration only when its population is strictly above this value.
     */
    public static final ForgeConfigSpec.IntValue VILLAGE_MIGRATION_THRESHOLD = BUILDER
            .comment("How much population pressure triggers migrants to leave a settlement.")
            .defineInRange("villageMigrationThreshold", 18, 4, 64);

    /**
     * Camp maturation raises population to at least this value plus two, so the default of 3
     * guarantees 5.
     */
    public static final ForgeConfigSpec.IntValue CAMP_START_POPULATION = BUILDER
            .comment("How many villagers start a new camp after leaving an overcrowded village.")
            .defineInRange("campStartPopulation", 3, 1, 32);

    public static final ForgeConfigSpec.IntValue CAMP_GROWTH_INTERVAL = BUILDER
            .comment("How often camps decide whether to mature into a starter town.")
            .defineInRange("campGrowthInterval", 800, 100, Integer.MAX_VALUE);

    /**
     * Must stay after every define call, because entries defined after build are not part of the
     * spec.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Nothing is cached here, because values are read through get() at each use.
     */
    static @SubscribeEvent void onLoad(final ModConfigEvent event) {
        // Config is loaded; tuning values are available to runtime systems.
    }
}
