/*
 * Checks CrossAim, which stores waves, each made of CANDIDATES guessed headings plus the heading
 * that actually happened. pick() returns the candidate whose errors bunch most tightly, offset()
 * that bunch's error, and heading() the picked candidate plus the offset. The store holds only the
 * last KEPT waves, and a tie in bunch size goes to the smaller error.
 */
package jalremex.core.shieldmode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Random;

import org.junit.jupiter.api.Test;

class CrossAimTest {

    /**
     * The fixed seed 7 makes the random guesses, and so the outcome, the same on every run.
     */
    private final Random random = new Random(7);

    private double[] guesses() {
        // Each guess is uniform in [0, 2*PI), so candidates other than the chosen one scatter.
        double[] g = new double[CrossAim.CANDIDATES];
        for (int i = 0; i < g.length; i++) {
            g[i] = random.nextDouble() * 2 * Math.PI;
        }
        return g;
    }

    @Test
    void picksTheCandidateAndOffsetTheHeadingsBunchAround() {
        CrossAim aim = new CrossAim();
        for (int wave = 0; wave < 10; wave++) {
            double[] g = guesses();
            // Each wave's actual heading is 0.001 past candidate 2.
            aim.add(g, g[2] + 0.001);
        }
        // Errors across the wrap still bunch.
        double[] g = guesses();
        g[2] = Math.PI - 0.0004;
        // (-PI + 0.0006) - (PI - 0.0004) = -2*PI + 0.001, which folds to 0.001, the same error as
        // the other waves.
        aim.add(g, -Math.PI + 0.0006);
        assertEquals(2, aim.pick());
        assertEquals(0.001, aim.offset(), 1e-9);
        // All 10 earlier waves plus this one fall in the bunch, giving 11.
        assertEquals(11, aim.bunch());
        // Candidate 2 is 1 here, so the heading is 1 + 0.001.
        assertEquals(1.001, aim.heading(new double[] {0, 0, 1, 0}), 1e-12);
    }

    @Test
    void zeroErrorHoldsTiesAndOldWavesLeaveTheRing() {
        CrossAim aim = new CrossAim();
        // Three waves in the zero bin, spread over ±0.00001, tie three waves bunched at 0.001.
        for (int wave = 0; wave < 3; wave++) {
            double[] g = guesses();
            aim.add(g, g[0] + (wave == 1 ? -0.00001 : 0.00001));
        }
        for (int wave = 0; wave < 3; wave++) {
            double[] g = guesses();
            aim.add(g, g[0] + 0.001);
        }
        // Three waves against three waves is a tie, and the zero error is kept.
        assertEquals(0, aim.pick());
        assertEquals(0, aim.offset());
        double[] g = guesses();
        // A fourth wave at 0.001 breaks the tie.
        aim.add(g, g[0] + 0.001);
        assertEquals(0.001, aim.offset(), 1e-9);

        // KEPT waves all at -0.002 on candidate 3 push every earlier wave out, so the size stops
        // at KEPT and every remaining wave is in the bunch.
        for (int wave = 0; wave < CrossAim.KEPT; wave++) {
            g = guesses();
            aim.add(g, g[3] - 0.002);
        }
        assertEquals(CrossAim.KEPT, aim.size());
        assertEquals(3, aim.pick());
        assertEquals(CrossAim.KEPT, aim.bunch());
    }
}
