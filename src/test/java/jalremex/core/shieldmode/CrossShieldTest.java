/*
 * Checks the shield planner on the scene described at HEADING: a plan it returns is replayed
 * through CrossShot.crosses, and three altered scenes must give null. It also covers the Aim
 * predictor, which learns an offset for each guess slot, and the stepSide and coolTicks helpers.
 */
package jalremex.core.shieldmode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CrossShieldTest {

    /** His power-2 bullet fired at tick 0 from (800, 800), passing 60 to the right of us at (500, 200). */
    static final double HEADING = Math.atan2(560 - 800, 200 - 800);

    /**
     * Shared scene: firing allowed from tick 5, cooling at 0.1 a tick, and a 1000 by 1000 field;
     * only our energy changes between tests.
     */
    private static CrossShield.View view(double energy) {
        CrossShield.View view = new CrossShield.View();
        view.now = 0;
        view.earliest = 5;
        view.coolingRate = 0.1;
        view.gunHeading = Math.atan2(300, 600);
        view.energy = energy;
        view.enemyEnergy = 50;
        view.enemyAim = 1000;
        view.enemyPeriod = 20;
        view.readyBy = 1000;
        view.fieldWidth = 1000;
        view.fieldHeight = 1000;
        return view;
    }

    @Test
    void plansAShotThatCrossesTheBulletInFlight() {
        CrossShield.Shot shot = CrossShield.plan(800, 800, 0, 2, HEADING, 500, 200, false, view(50));
        assertNotNull(shot);
        assertTrue(shot.fireTime >= 5 && shot.fireTime <= 5 + CrossShield.FIRE_WINDOW);
        assertTrue(shot.power >= 0.1 && shot.power <= 3);
        assertTrue(shot.tolerance > 0);
        // Speed 14 is the standard speed of a power-2 bullet, 20 - 3 * 2, so this Flight is the
        // same bullet that plan was given.
        CrossShot.Flight his = new CrossShot.Flight(800, 800, 0, 14, HEADING);
        assertTrue(CrossShot.crosses(his, 500, 200, shot.fireTime, shot.angle, shot.power, 100));
    }

    @Test
    void noPlanWhenNoShotFits() {
        // Too little energy for a 0.1 bullet.
        assertNull(CrossShield.plan(800, 800, 0, 2, HEADING, 500, 200, false, view(0.1)));
        // A bullet flying away from us.
        assertNull(CrossShield.plan(800, 800, 0, 2, HEADING + Math.PI, 500, 200, false, view(50)));
        // A bullet that is nearly on us before we may fire.
        assertNull(CrossShield.plan(530, 230, 0, 2, HEADING, 500, 200, false, view(50)));
    }

    @Test
    void aimLearnsWhichGuessHeFiresAlong() {
        CrossShield.Aim aim = new CrossShield.Aim();
        double[] guesses = {1, 2, 3, 4};
        // Nothing learnt yet: the first slot, as it is.
        assertEquals(1, aim.predict(guesses));
        for (int wave = 0; wave < 5; wave++) {
            // Slot 2 always guesses wave and misses by exactly 0.01. Slots 0 and 1 miss by amounts
            // that grow each wave, and slot 3 is never known.
            aim.learn(new double[] {wave * 0.1, wave * 0.2, wave, Double.NaN}, wave + 0.01);
        }
        // Slot 2 is the one used, with its learnt 0.01 added to its guess: 3 + 0.01.
        assertEquals(3.01, aim.predict(guesses), 1e-9);
        // A slot with nothing learnt is still used as it is when it is the only one known; with
        // none known the result is NaN.
        assertEquals(4, aim.predict(new double[] {Double.NaN, Double.NaN, Double.NaN, 4}));
        assertTrue(Double.isNaN(aim.predict(new double[] {Double.NaN, Double.NaN, Double.NaN, Double.NaN})));

        // A bunch around zero wins a tie with a tighter bunch elsewhere.
        CrossShield.Aim tie = new CrossShield.Aim();
        for (double error : new double[] {3e-5, -3e-5, 0.01, 0.01}) {
            tie.learn(new double[] {0, Double.NaN, Double.NaN, Double.NaN}, error);
        }
        // The result is exactly 1, so the bunch around zero adds no shift.
        assertEquals(1, tie.predict(guesses));
    }

    @Test
    void stepsAwayFromTheBulletsLineAndOffTheWall() {
        CrossShield.View view = view(50);
        // A bullet flying north along x = 500; we stand right of it.
        assertEquals(1, CrossShield.stepSide(500, 100, 0, 520, 500, Math.PI / 2, 30, -1, view));
        // The answer is a sign along our own heading: facing west, stepping east away from the
        // line is -1.
        assertEquals(-1, CrossShield.stepSide(500, 100, 0, 520, 500, -Math.PI / 2, 30, 1, view));
        assertEquals(-1, CrossShield.stepSide(500, 100, 0, 480, 500, Math.PI / 2, 30, 1, view));
        assertEquals(-1, CrossShield.stepSide(500, 100, 0, 500, 500, Math.PI / 2, 30, -1, view));
        // At x = 970, near the east wall, the answer is -1 even though +1 would lead away from the
        // line.
        assertEquals(-1, CrossShield.stepSide(500, 100, 0, 970, 500, Math.PI / 2, 30, -1, view));
    }

    @Test
    void coolTicks() {
        assertEquals(3, CrossShield.coolTicks(1.5, 0.5));
        assertEquals(0, CrossShield.coolTicks(0, 0.1));
        // Zero cooling yields 400 instead of a division by zero.
        assertEquals(400, CrossShield.coolTicks(1, 0));
    }
}
