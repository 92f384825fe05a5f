/*
 * Forge entry point: the constructor registers the common config spec and subscribes this object
 * and a VillageInteractionManager to the game event bus. From then on, each server level gets its
 * village manager and then its spawner ticked at the end of every tick, and both are dropped when
 * the level unloads.
 */
package com.eldevan.main;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("familymain")
public class FamilyMain {

    public FamilyMain() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new VillageInteractionManager());
    }

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        // START posts and non-server levels are skipped, so the per-level work runs once per tick.
        if (event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel level) {
            VillageManager.get(level).tick(level);
            VillageSpawner.get(level).tick(level);
        }
    }

    @SubscribeEvent
    public void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            VillageManager.unload(level);
            VillageSpawner.unload(level);
        }
    }
}
