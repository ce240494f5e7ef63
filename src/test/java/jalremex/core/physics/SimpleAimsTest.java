/*
 * Checks SimpleAims.angles, which turns rows of target and shooter state, one per lag, into a flat
 * array of COUNT values: one block of TYPES entries per lag, indexed by constants such as HEAD_ON
 * and LINEAR. The tests place the shooter directly south of a target heading east, so each
 * expected angle can be worked out by hand, and check wall clipping and NaN for lags with no row.
 */
package jalremex.core.physics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SimpleAimsTest {

    /** A target at (x, 500) heading east at 8, seen by a shooter at (500, 100). */
    private static double[] east(double x, double turn, double value) {
        // The row holds x, y, heading PI/2 (east), speed 8, turn rate, a zero, the shooter at
        // (500, 100), and a value.
        return new double[] {x, 500, Math.PI / 2, 8, turn, 0, 500, 100, value};
    }

    @Test
    void aimsAtAMovingTarget() {
        double[] out = SimpleAims.angles(new double[][] {east(500, 0, 0)}, 14, 1000, 1000);
        // The target lies straight north of the shooter, so the head-on bearing is 0.
        assertEquals(0, out[SimpleAims.HEAD_ON], 1e-12);
        // A speed-14 bullet first reaches the target after 35 ticks, at (780, 500).
        assertEquals(Math.atan2(280, 400), out[SimpleAims.LINEAR], 1e-12);
        // SIMPLE_LINEAR holds the ratio 8 / 14 rather than an angle, and ASIN_LINEAR holds its
        // arcsine.
        assertEquals(8.0 / 14, out[SimpleAims.SIMPLE_LINEAR], 1e-12);
        assertEquals(Math.asin(8.0 / 14), out[SimpleAims.ASIN_LINEAR], 1e-12);
        // Average velocity 0: the target is taken as still.
        assertEquals(0, out[SimpleAims.AVERAGE_LINEAR], 1e-12);
        // Moving east, straight across the line from the shooter, the whole speed of 8 is lateral.
        assertEquals(8, out[SimpleAims.LATERAL], 1e-12);

        double[] turning = SimpleAims.angles(new double[][] {east(500, 0.05, 0)}, 14, 1000, 1000);
        double circular = turning[SimpleAims.CIRCULAR];
        // Turning at 0.05 per tick bends the path south, so the circular aim stays between 0 and
        // the straight-line aim.
        assertTrue(circular > 0 && circular < out[SimpleAims.LINEAR], "turning south stays short: " + circular);
        // LINEAR ignores the turn rate, and with no turn CIRCULAR equals LINEAR.
        assertEquals(out[SimpleAims.LINEAR], turning[SimpleAims.LINEAR], 1e-12);
        assertEquals(out[SimpleAims.LINEAR], out[SimpleAims.CIRCULAR], 1e-12);
    }

    @Test
    void targetsStopAtTheWall() {
        double[] out = SimpleAims.angles(new double[][] {east(950, 0, 0)}, 14, 1000, 1000);
        // A target starting at 950 stops at x = 982, 18 short of the 1000 wide field's edge.
        assertEquals(Math.atan2(982 - 500, 400), out[SimpleAims.LINEAR], 1e-12);
    }

    @Test
    void missingLagsLeaveNanBlocks() {
        // Two rows fill lag blocks 0 and 1 and leave block 2 all NaN.
        double[] out = SimpleAims.angles(new double[][] {east(500, 0, 0.5), east(500, 0, 0.2)}, 14, 1000, 1000);
        assertEquals(SimpleAims.COUNT, out.length);
        assertTrue(Double.isNaN(out[SimpleAims.TURN_AFTER]));
        // TURN_AFTER is NaN in the first block, and in the second it is 0.5 - 0.2 = 0.3, the first
        // row's value minus the second's.
        assertEquals(0.3, out[SimpleAims.TYPES + SimpleAims.TURN_AFTER], 1e-12);
        for (int t = 0; t < SimpleAims.TYPES; t++) {
            assertTrue(!Double.isNaN(out[SimpleAims.TYPES + t]));
            assertTrue(Double.isNaN(out[2 * SimpleAims.TYPES + t]));
        }
        // A null row set fills all COUNT entries with NaN.
        double[] none = SimpleAims.angles(null, 14, 1000, 1000);
        for (double v : none) {
            assertTrue(Double.isNaN(v));
        }
    }
}
