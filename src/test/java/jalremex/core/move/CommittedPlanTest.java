/*
 * Checks CommittedPlan: the number of plans family() returns for a size and a flag, and how
 * sideAt() switches side at each flip offset counted from the plan's origin tick.
 */
package jalremex.core.move;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CommittedPlanTest {

    @Test
    void familySizes() {
        // Size 16 gives 10 plans with the flag and 8 without; size 7 with the flag gives 2.
        assertEquals(10, CommittedPlan.family(16, true, 0).size());
        assertEquals(8, CommittedPlan.family(16, false, 0).size());
        assertEquals(2, CommittedPlan.family(7, true, 0).size());
    }

    @Test
    void sideFlipsAtEachFlipFromTheOrigin() {
        int[] flips = {4, 12};
        CommittedPlan plan = new CommittedPlan(1, flips, 100);
        // The caller's array is changed after construction, yet the assertions below still see
        // flips at offsets 4 and 12, so the plan is unaffected by the caller's edit.
        flips[0] = 0;
        // Tick 99 comes before the origin at 100 but still reads the starting side.
        assertEquals(1, plan.sideAt(99));
        assertEquals(1, plan.sideAt(103));
        // The first flip lands at 100 + 4 = 104 and the second at 100 + 12 = 112.
        assertEquals(-1, plan.sideAt(104));
        assertEquals(-1, plan.sideAt(111));
        assertEquals(1, plan.sideAt(112));
        // The first plan of a family is on side -1 at tick 50.
        assertEquals(-1, CommittedPlan.family(16, true, 0).get(0).sideAt(50));
    }
}
