/*
 * Checks GunCopy, which parses a genome string naming a family (hist, knn or pm) followed by
 * semicolon-separated key=value settings into a gun for a given battlefield. The gun then observes
 * a target's path tick by tick and aims. The tests move the observed robot around a circle of
 * radius 300 centred at (EX, EY), the position passed as the other robot's, so that where the gun
 * aims can be compared with where the circle puts the target some ticks later.
 */
package jalremex.core.physics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.IntUnaryOperator;

import org.junit.jupiter.api.Test;

class GunCopyTest {

    static final String HIST = "hist;bins=41;d_max=900;lag=0;roll=0;s_accel=1;s_dist=1;s_lat=1;s_since=1;s_wall=1;smooth=0;ticks=1";
    static final String KNN = "knn;cap=100;k=5;lag=0;ticks=0;w_accel=1;w_adv=1;w_dist=1;w_lat=1;w_since=1;w_wall=1;width=0.1";
    static final String PM = "pm;round=1x0.5;longest=20;least=1;lag=0";
    /**
     * W is the angle moved per tick at speed 8 on radius 300, 8 / 300, about 0.0267 rad.
     */
    static final double EX = 500, EY = 500, R = 300, W = 8 / R;

    /** Our orbit around the enemy at (EX, EY): the sign of each tick's step along the circle. */
    private static double[] theta(int ticks, IntUnaryOperator sign) {
        double[] theta = new double[ticks + 1];
        for (int t = 1; t <= ticks; t++) {
            // theta[0] is 0, and each tick adds one step whose sign is chosen by the supplied
            // function.
            theta[t] = theta[t - 1] + sign.applyAsInt(t) * W;
        }
        return theta;
    }

    private static void observe(GunCopy gun, double[] theta, int t, IntUnaryOperator sign, double fired) {
        // Position follows the clockwise-from-+y convention, x = EX + R sin θ and y = EY + R cos
        // θ. The heading θ + PI/2 is tangent to the circle, and the sign of the velocity sets the
        // direction of travel.
        gun.observe(0, EX + R * Math.sin(theta[t]), EY + R * Math.cos(theta[t]), theta[t] + Math.PI / 2,
                8 * sign.applyAsInt(t), EX, EY, fired);
    }

    private static double gap(double a, double b) {
        // Folding the difference keeps angles on either side of the wrap close together.
        return Math.abs(Angles.normalRelativeAngle(a - b));
    }

    @Test
    void parsesEachFamilyAndRejectsInvalidGenomes() {
        assertEquals("hist", GunCopy.parse(HIST, 1000, 1000).family());
        assertEquals("knn", GunCopy.parse(KNN, 1000, 1000).family());
        assertEquals(1, GunCopy.parse(PM.replace("lag=0", "lag=1"), 1000, 1000).lag());
        // Each string must be rejected with null: null input, an unknown family, a missing key, an
        // out-of-range lag, a NaN or nonzero roll, bad ticks, bins, s_lat or d_max, trailing junk,
        // knn with k 0, width 0 or a non-numeric cap, and pm with least above longest, least 0, or
        // a round that lacks an x or starts at 0.
        for (String bad : new String[] {null, "cnn;lag=0", HIST.replace(";smooth=0", ""),
                HIST.replace("lag=0", "lag=10"), HIST.replace("lag=0", "lag=-1"), HIST.replace("roll=0", "roll=NaN"),
                HIST.replace("ticks=1", "ticks=2"), HIST.replace("bins=41", "bins=1"), HIST.replace("s_lat=1", "s_lat=17"),
                HIST.replace("roll=0", "roll=1"), HIST.replace("d_max=900", "d_max=0"), HIST + ";junk",
                KNN.replace("k=5", "k=0"), KNN.replace("width=0.1", "width=0"), KNN.replace("cap=100", "cap=x"),
                PM.replace("least=1", "least=21"), PM.replace("round=1x0.5", "round=1"),
                PM.replace("round=1x0.5", "round=0x1"), PM.replace("least=1", "least=0")}) {
            assertNull(GunCopy.parse(bad, 1000, 1000), bad);
        }
    }

    @Test
    void histLearnsTheGuessFactorOfAnOrbit() {
        GunCopy gun = GunCopy.parse(HIST, 1000, 1000);
        IntUnaryOperator ahead = t -> 1;
        double[] theta = theta(200, ahead);
        observe(gun, theta, 0, ahead, 0);
        // With no broken wave yet it aims head-on.
        assertEquals(0, gap(gun.aim(0, 2), theta[0]), 1e-9);
        for (int t = 1; t <= 150; t++) {
            observe(gun, theta, t, ahead, 0);
        }
        // Ticks 0 to 150 inclusive give 151 observations.
        assertEquals(151, gun.size());
        // A power-2 bullet (speed 14) reaches the orbit of radius 300 in 22 ticks.
        assertEquals(0, gap(gun.aim(150, 2), theta[172]), 0.015);
        // Aiming from tick 151, which has not been observed, yields NaN.
        assertTrue(Double.isNaN(gun.aim(151, 2)));
    }

    @Test
    void knnLearnsFromRealShotsOnly() {
        GunCopy gun = GunCopy.parse(KNN, 1000, 1000);
        IntUnaryOperator ahead = t -> -1;
        double[] theta = theta(200, ahead);
        for (int t = 0; t <= 120; t++) {
            observe(gun, theta, t, ahead, 0);
        }
        // 121 observations without any shot() still leave the knn gun aiming head-on at
        // theta[120].
        assertEquals(0, gap(gun.aim(120, 2), theta[120]), 1e-9);
        for (int t = 0; t <= 90; t += 5) {
            // Power-2 shots at ticks 0, 5, ..., 90, nineteen in all, give it data, after which it
            // leads the target by 22 ticks.
            gun.shot(t, 2);
        }
        assertEquals(0, gap(gun.aim(120, 2), theta[142]), 0.015);
    }

    @Test
    void pmReplaysTheMatchedPattern() {
        GunCopy gun = GunCopy.parse(PM, 1000, 1000);
        // 20 ticks one way, 20 back: the movement repeats every 40 ticks.
        IntUnaryOperator swing = t -> (t / 20) % 2 == 0 ? 1 : -1;
        double[] theta = theta(200, swing);
        for (int t = 0; t <= 120; t++) {
            observe(gun, theta, t, swing, 0);
        }
        double aim = gun.aim(120, 2);
        // The replay stops at the last tick before the bullet covers the distance: 21 ticks on.
        assertEquals(0, gap(aim, theta[141]), 0.015);
        // An error of more than 0.3 rad from theta[120] shows the aim is not head-on.
        assertTrue(gap(aim, theta[120]) > 0.3);
        // Too little history for any match: head-on.
        GunCopy fresh = GunCopy.parse(PM, 1000, 1000);
        // A single observed tick is too little history for a match.
        observe(fresh, theta, 0, swing, 0);
        assertEquals(0, gap(fresh.aim(0, 2), theta[0]), 1e-9);
    }
}
