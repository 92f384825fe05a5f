/*
 * Drives FamilyMain only through the shared event bus, as Forge would, and checks four things:
 * config registration, the added librarian trade, that settlements appear only after END-phase
 * ticks, and that unloading the level resets the per-level state.
 */
package com.eldevan.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

class FamilyMainTest {

    /**
     * Posts the same phase for one level the given number of times.
     */
    private static void post(TickEvent.Phase phase, ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(phase, level));
        }
    }

    @Test
    void modRegistersConfigTradesAndEndOfTickWork() {
        new FamilyMain();
        assertSame(Config.SPEC, ModLoadingContext.get().getConfig(ModConfig.Type.COMMON));

        Map<Integer, List<VillagerTrades.ItemListing>> trades = new HashMap<>();
        MinecraftForge.EVENT_BUS.post(new VillagerTradesEvent(trades, VillagerProfession.f_35594_));
        // The bus is static and each FamilyMain adds another VillageInteractionManager, so a count
        // of 1 holds only while no other test in the same JVM constructs FamilyMain.
        assertEquals(1, trades.get(2).size());

        BlockPos home = new BlockPos(20, 64, 20);
        ServerLevel level = new ServerLevel(3L, new BlockPos(0, 64, 0));
        level.addEntity(new Villager(home));
        post(TickEvent.Phase.START, level, 200);
        // Radius 0 looks for a settlement centered on the villager itself; 200 START ticks must
        // leave none there.
        assertTrue(VillageManager.get(level).getNearestSettlement(home, 0).isEmpty());
        post(TickEvent.Phase.END, level, 200);
        assertTrue(VillageManager.get(level).getNearestSettlement(home, 0).isPresent());

        VillageSpawner spawner = VillageSpawner.get(level);
        // Reaches FamilyMain.onLevelUnload, after which get returns a new spawner and a manager
        // with no settlements.
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        assertNotSame(spawner, VillageSpawner.get(level));
        assertTrue(VillageManager.get(level).getNearestSettlement(home, 0).isEmpty());
    }
}
