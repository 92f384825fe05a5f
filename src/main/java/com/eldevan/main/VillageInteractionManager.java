/*
 * Handles Forge's villager trades event by appending fixed listings for three professions. Each
 * listing takes a number of emeralds and gives a stack of one item, and it is filed under a
 * profession level in the event's map. The handler is an instance method, so an instance of this
 * class must be registered on the event bus for it to run.
 */
package com.eldevan.main;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Adds extra emerald trades to selected villager professions.
 */
public class VillageInteractionManager {

    @SubscribeEvent
    public void onVillagerTrades(VillagerTradesEvent event) {
        // The map is keyed by profession level and changed in place, so the entries added here
        // become that profession's listings.
        Map<Integer, List<VillagerTrades.ItemListing>> trades = event.getTrades();

        // The branches compare professions by identity, so at most one profession's trades are
        // added per event.
        if (event.getType() == VillagerProfession.f_35590_) {
            addTrade(trades, 1, sellForEmeralds(Items.f_42406_, 6, 1, 16, 2));
            addTrade(trades, 2, sellForEmeralds(Items.f_42619_, 8, 1, 16, 2));
        } else if (event.getType() == VillagerProfession.f_35594_) {
            addTrade(trades, 2, sellForEmeralds(Items.f_42516_, 8, 2, 12, 1));
        } else if (event.getType() == VillagerProfession.f_35593_) {
            addTrade(trades, 1, sellForEmeralds(Items.f_42454_, 6, 1, 16, 2));
        }
    }

    /**
     * Builds a fresh offer each time it is evaluated and ignores both trader and random. The cost
     * is the given number of emeralds, and the result is count copies of the item with a 0.05
     * price multiplier. For example, the first call gives 6 items for 1 emerald, usable 16 times,
     * for 2 experience.
     */
    private VillagerTrades.ItemListing sellForEmeralds(Item item, int count, int emeralds, int maxUses, int experience) {
        return (trader, random) -> new MerchantOffer(
                new ItemStack(Items.f_42616_, emeralds),
                new ItemStack(item, count),
                maxUses, experience, 0.05F
        );
    }

    /**
     * Creates a level's list on first use, so a level that had no trades still gets the listing.
     * Duplicates are not checked, so each firing of the event appends again.
     */
    private void addTrade(Map<Integer, List<VillagerTrades.ItemListing>> trades, int level, VillagerTrades.ItemListing listing) {
        trades.computeIfAbsent(level, ignored -> new ArrayList<>()).add(listing);
    }
}
