/*
 * Immutable water, food and capacity triple. withPressure subtracts the same amount from all three
 * and floors each at zero, so (80, 65, 100) with pressure 70 gives (10, 0, 30).
 */
package com.eldevan.main;

public record SettlementResource(
        int water,
        int food,
        int capacity
) {
    public static SettlementResource defaultValues() {
        return new SettlementResource(80, 65, 100);
    }

    public SettlementResource withPressure(int pressure) {
        return new SettlementResource(
                Math.max(0, water - pressure),
                Math.max(0, food - pressure),
                Math.max(0, capacity - pressure)
        );
    }
}
