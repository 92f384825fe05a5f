/*
 * Runs the mod without a game: constructing FamilyMain puts its listeners on the static event bus,
 * and this must happen before anything is posted or nothing would react. Trade events for four
 * professions are then posted and every listing they collect is printed. Next, a flat world with a
 * farmed patch, water, sugar cane, a bookshelf and two villagers is ticked 3000 times, and the
 * village manager is finally asked for settlements near three points.
 */
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.eldevan.main.FamilyMain;
import com.eldevan.main.VillageManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;

/**
 * Plays Forge's and the server's part: constructs the mod, posts trade events and ticks a small world.
 */
public class ExampleServer {

    public static void main(String[] args) {
        new FamilyMain();

        for (VillagerProfession profession : List.of(VillagerProfession.f_35590_, VillagerProfession.f_35594_,
                VillagerProfession.f_35593_, VillagerProfession.f_35586_)) {
            Map<Integer, List<VillagerTrades.ItemListing>> trades = new HashMap<>();
            MinecraftForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
            // The armorer map stays empty, as VillageInteractionManagerTest expects of that
            // profession, so its line reads no extra trades.
            System.out.println(profession.name() + ": " + (trades.isEmpty() ? "no extra trades" : ""));
            trades.forEach((tradeLevel, listings) -> listings.forEach(listing -> {
                MerchantOffer offer = listing.m_213663_(null, null);
                System.out.println("  level " + tradeLevel + ": " + offer.cost() + " -> " + offer.result());
            }));
        }

        BlockPos spawn = new BlockPos(0, 64, 0);
        BlockPos village = new BlockPos(100, 63, 100);
        ServerLevel level = new ServerLevel(42L, spawn);
        // Dirt floor from -72 to 72 on x and z at y 62, with water wherever both x and z are
        // multiples of 16, which gives 81 spots from -64 to 64; VillageSpawnerTest expects a
        // settlement on this same floor.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-72, 62, -72), new BlockPos(72, 62, 72))) {
            level.setBlock(pos, pos.x() % 16 == 0 && pos.z() % 16 == 0 ? Blocks.f_49990_ : Blocks.f_50493_);
        }
        // Farmland at y 62 with wheat above it, a 13 by 13 patch from 94 to 106 on x and z, lying
        // outside the dirt floor.
        for (BlockPos pos : BlockPos.m_121940_(village.m_7918_(-6, -1, -6), village.m_7918_(6, -1, 6))) {
            level.setBlock(pos, Blocks.f_50093_);
            level.setBlock(pos.m_7918_(0, 1, 0), Blocks.f_50092_);
        }
        level.setBlock(village.m_7918_(8, 0, 0), Blocks.f_49990_);
        level.setBlock(village.m_7918_(8, 0, 2), Blocks.f_50130_);
        level.setBlock(village.m_7918_(-8, 0, 0), Blocks.f_50078_);
        level.addEntity(new Villager(village));
        level.addEntity(new Villager(village.m_7918_(4, 0, 2)));

        for (int tick = 0; tick < 3000; tick++) {
            // Both phases are posted as the server would; FamilyMain ignores START, so the work
            // runs 3000 times.
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }

        VillageManager manager = VillageManager.get(level);
        System.out.println("near the villagers: " + manager.getNearestSettlement(village, 32));
        System.out.println("near spawn: " + manager.getNearestSettlement(spawn, 96));
        System.out.println("far from all: " + manager.getNearestSettlement(new BlockPos(5000, 63, 5000), 32));
    }
}
