/*
 * Calls VillageInteractionManager's trade handler directly, without the bus. It checks the emerald
 * trades each profession gains per level, that listings already present keep their place ahead of
 * new ones, and that an armorer's map is left as it was.
 */
package com.eldevan.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.village.VillagerTradesEvent;
import org.junit.jupiter.api.Test;

class VillageInteractionManagerTest {

    /**
     * Runs the handler on a fresh event, then renders each listing's offer, built with no trader
     * or random source, as count and item name on each side; an offer of 1 emerald for 6 bread
     * becomes 1 emerald -> 6 bread.
     */
    private static Map<Integer, List<String>> offersAfterEvent(VillagerProfession profession,
            Map<Integer, List<VillagerTrades.ItemListing>> trades) {
        new VillageInteractionManager().onVillagerTrades(new VillagerTradesEvent(trades, profession));
        Map<Integer, List<String>> offers = new HashMap<>();
        trades.forEach((level, listings) -> offers.put(level, listings.stream().map(listing -> {
            MerchantOffer offer = listing.m_213663_(null, null);
            return offer.cost().count() + " " + offer.cost().item().name() + " -> "
                    + offer.result().count() + " " + offer.result().item().name();
        }).toList()));
        return offers;
    }

    @Test
    void professionsGetTheirEmeraldTrades() {
        // Starting from empty maps means the handler must create each level's list itself.
        assertEquals(Map.of(1, List.of("1 emerald -> 6 bread"), 2, List.of("1 emerald -> 8 carrot")),
                offersAfterEvent(VillagerProfession.f_35590_, new HashMap<>()));
        assertEquals(Map.of(2, List.of("2 emerald -> 8 paper")),
                offersAfterEvent(VillagerProfession.f_35594_, new HashMap<>()));
        assertEquals(Map.of(1, List.of("1 emerald -> 6 leather")),
                offersAfterEvent(VillagerProfession.f_35593_, new HashMap<>()));
    }

    @Test
    void existingTradesStayAndOtherProfessionsAreUntouched() {
        VillagerTrades.ItemListing existing = (trader, random) -> new MerchantOffer(
                new ItemStack(Items.f_42616_, 3), new ItemStack(Items.f_42454_, 1), 4, 1, 0.05F);
        // A mutable HashMap and ArrayList are needed because the handler appends to the level 1
        // list; a List.of list would throw UnsupportedOperationException.
        Map<Integer, List<VillagerTrades.ItemListing>> farmer = new HashMap<>(Map.of(1, new ArrayList<>(List.of(existing))));
        assertEquals(List.of("3 emerald -> 1 leather", "1 emerald -> 6 bread"),
                offersAfterEvent(VillagerProfession.f_35590_, farmer).get(1));
        Map<Integer, List<VillagerTrades.ItemListing>> armorer = new HashMap<>(Map.of(1, new ArrayList<>(List.of(existing))));
        assertEquals(Map.of(1, List.of("3 emerald -> 1 leather")), offersAfterEvent(VillagerProfession.f_35586_, armorer));
    }
}
