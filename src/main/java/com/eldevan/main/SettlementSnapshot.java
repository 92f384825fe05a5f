/*
 * Immutable copy of a settlement's state, returned by VillageManager.getNearestSettlement so that
 * callers get values rather than the mutable SettlementState.
 */
package com.eldevan.main;

import net.minecraft.core.BlockPos;

public record SettlementSnapshot(
        BlockPos center,
        int population,
        int water,
        int food,
        int sustainability,
        int development,
        String specialization,
        boolean camp,
        boolean starterTown
) {}
