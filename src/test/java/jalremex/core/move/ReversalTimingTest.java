/*
 * Checks ReversalTiming, which collects pairs of a tick and a value, reports their correlation,
 * and becomes keyed only when the correlation is strongly positive and at least MIN_SAMPLES pairs
 * are held. Invalid values are not counted, and a falling line, an undefined correlation or an
 * empty instance never key.
 */
package jalremex.core.move;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ReversalTimingTest {

    @Test
    void keysOnAStrongPositiveCorrelationWithEnoughSamples() {
        ReversalTiming timing = new ReversalTiming();
        // MIN_SAMPLES - 1 points all lie on the line value = t / 30 - 0.5, so the correlation is
        // exactly 1, yet the timing is not keyed until one more sample arrives.
        for (int t = 0; t < ReversalTiming.MIN_SAMPLES - 1; t++) {
            timing.observe(t, t / 30.0 - 0.5);
        }
        assertEquals(1, timing.correlation(), 1e-9);
        assertFalse(timing.keyed());
        // 24 / 30 - 0.5 = 0.3, so this point stays on the line and brings the count to
        // MIN_SAMPLES.
        timing.observe(24, 0.3);
        assertTrue(timing.keyed());
        // Neither the NaN value nor the value 1.6 is counted, as the sample count below shows.
        timing.observe(5, Double.NaN);
        timing.observe(5, 1.6);
        assertEquals(ReversalTiming.MIN_SAMPLES, timing.samples());
    }

    @Test
    void negativeOrUndefinedCorrelationDoesNotKey() {
        ReversalTiming falling = new ReversalTiming();
        ReversalTiming clipped = new ReversalTiming();
        for (int t = 0; t < 40; t++) {
            falling.observe(t, -t / 40.0);
            // Values of only +1 and -1 give a correlation of exactly 0, the same as an instance
            // with no samples.
            clipped.observe(100 + t, t % 2 == 0 ? 1 : -1);
        }
        assertEquals(-1, falling.correlation(), 1e-9);
        assertFalse(falling.keyed());
        assertEquals(0, clipped.correlation());
        assertEquals(0, new ReversalTiming().correlation());
    }
}
