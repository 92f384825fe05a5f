/*
 * Checks that pressure 70 on the default values gives 10, 0 and 30, with nothing negative.
 */
package com.eldevan.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SettlementResourceTest {

    @Test
    void pressureLowersEachValueButNeverBelowZero() {
        assertEquals(new SettlementResource(10, 0, 30), SettlementResource.defaultValues().withPressure(70));
    }
}
