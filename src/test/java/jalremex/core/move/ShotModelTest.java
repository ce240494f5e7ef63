package jalremex.core.move;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ShotModelTest {

    /** Three groups of eight: six aims half a radian apart, then a slot, then a shift of 0.25. */
    private static double[] aims(double base) {
        double[] aims = new double[24];
        for (int g = 0; g < 3; g++) {
            for (int e = 0; e < 6; e++) {
                aims[g * 8 + e] = base + g * 3 + e * 0.5;
            }
            aims[g * 8 + 7] = 0.25;
        }
        return aims;
    }

    @Test
    void learnsTheAimThatBulletsFollow() {
        ShotModel model = new ShotModel();
        model.observe(aims(0), aims(0)[8 + 2]);
        // One point is not yet enough.
        assertNull(model.rays(aims(1)));
        model.observe(aims(0.2), aims(0.2)[8 + 2]);
        model.observe(null, 0);
        model.observe(aims(0), Double.NaN);
        assertEquals(2, model.read());
        assertEquals(ShotModel.PER_LAG + 2, model.best());
        double[] rays = model.rays(aims(1));
        assertEquals(aims(1)[8 + 2], rays[0], 1e-12);
        assertEquals(1, rays[1], 1e-9);
        assertNull(model.rays(new double[8]));
    }

    @Test
    void shiftedAimsAndTheShareOfReads() {
        ShotModel model = new ShotModel();
        for (int i = 0; i < 2; i++) {
            model.observe(aims(0), aims(0)[1] + 0.25);
        }
        assertEquals(7, model.best());
        assertEquals(1.75, model.rays(aims(1))[0], 1e-12);
        // Bullets with no candidate aim leave the leader under a fifth of the reads.
        double[] none = new double[24];
        java.util.Arrays.fill(none, Double.NaN);
        for (int i = 0; i < 9; i++) {
            model.observe(none, 1);
        }
        assertNull(model.rays(aims(1)));
    }
}
