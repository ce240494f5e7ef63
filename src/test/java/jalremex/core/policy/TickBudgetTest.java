/*
 * Checks TickBudget, which turns each tick's time against its budget into a load level, counts
 * slow ticks, and keeps the round's highest level until newRound() resets them. Static helpers map
 * a level to which features stay on.
 */
package jalremex.core.policy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TickBudgetTest {

    @Test
    void countsSlowTicksAndKeepsTheRoundsPeakLevel() {
        TickBudget budget = new TickBudget();
        // 7.5 ms of a 10 ms budget reaches level 1, and 7 ms drops back to 0, so the level is set
        // fresh on each tick rather than built up.
        budget.tickTook(7_500_000, 10_000_000);
        assertEquals(1, budget.level());
        budget.tickTook(7_000_000, 10_000_000);
        assertEquals(0, budget.level());
        // A budget of 0 leaves the level at 0.
        budget.tickTook(9_000_000, 0);
        assertEquals(0, budget.level());
        budget.tickTook(8_000_000, 10_000_000);
        // Of the four ticks, two count as slow, and the highest level reached stays 1.
        assertEquals(2, budget.slowTicks());
        assertEquals(1, budget.maxLevel());
        // newRound() resets the slow count, the peak and the current level.
        budget.newRound();
        assertEquals(0, budget.slowTicks());
        assertEquals(0, budget.maxLevel());
        assertEquals(0, budget.level());
    }

    @Test
    void levelsTurnFeaturesOff() {
        // Each step up in level turns more off: two surfed waves drop to one at level 1, goTo
        // stops from level 1, kShare halves at 2, shadow aim stops at 2, and virtual guns stop at
        // 3.
        assertEquals(2, TickBudget.wavesToSurf(0));
        assertEquals(1, TickBudget.wavesToSurf(1));
        assertTrue(TickBudget.goToAllowed(0));
        assertFalse(TickBudget.goToAllowed(1));
        assertEquals(1.0, TickBudget.kShare(1));
        assertEquals(0.5, TickBudget.kShare(2));
        assertTrue(TickBudget.shadowAim(1));
        assertFalse(TickBudget.shadowAim(2));
        assertTrue(TickBudget.virtualGuns(2));
        assertFalse(TickBudget.virtualGuns(3));
    }
}
