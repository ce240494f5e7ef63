/*
 * Tests the search behind the shield shot. best looks within Limits for a fire time, angle and
 * power whose bullet meets a given Flight, and score ranks the candidates. cross turns a target
 * segment inside a ring into an aim angle, and intersect is the segment test. The scene is the one
 * in CrossShieldTest, reusing its heading.
 */
package jalremex.core.shieldmode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CrossShotTest {

    /** His power-2 bullet fired at tick 0 from (800, 800), passing 60 to the right of us at (500, 200). */
    static final CrossShot.Flight HIS = new CrossShot.Flight(800, 800, 0, 14, CrossShieldTest.HEADING);

    /**
     * Fire from tick 5, meet by tick 100, powers 0.1 to 3 all affordable, and coolBy at
     * Long.MAX_VALUE so cooling is never late.
     */
    private static CrossShot.Limits limits() {
        CrossShot.Limits limits = new CrossShot.Limits();
        limits.now = 0;
        limits.earliest = 5;
        limits.lastTurn = 100;
        limits.gunHeading = Math.atan2(300, 600);
        limits.minPower = 0.1;
        limits.maxPower = 3;
        limits.affordable = 3;
        limits.coolingRate = 0.1;
        limits.coolBy = Long.MAX_VALUE;
        return limits;
    }

    @Test
    void bestFindsAShotThatCrossesTheBullet() {
        CrossShot.Shot shot = CrossShot.best(HIS, 500, 200, limits());
        assertNotNull(shot);
        assertTrue(shot.fireTime >= 5 && shot.meetTurn > shot.fireTime);
        assertTrue(shot.power >= 0.1 && shot.power <= 3);
        assertTrue(CrossShot.crosses(HIS, 500, 200, shot.fireTime, shot.angle, shot.power, shot.meetTurn));
        // Half a radian off the found angle no longer crosses.
        assertFalse(CrossShot.crosses(HIS, 500, 200, shot.fireTime, shot.angle + 0.5, shot.power, 100));

        CrossShot.Limits blocked = limits();
        blocked.blockedFrom = 0;
        blocked.blockedTo = shot.fireTime;
        // Blocking ticks 0 through the found fire time pushes the next answer later.
        assertTrue(CrossShot.best(HIS, 500, 200, blocked).fireTime > shot.fireTime);
        CrossShot.Flight away = new CrossShot.Flight(800, 800, 0, 14, CrossShieldTest.HEADING + Math.PI);
        assertNull(CrossShot.best(away, 500, 200, limits()));
    }

    @Test
    void scorePaysForPowerDelayAndALateCool() {
        CrossShot.Limits limits = limits();
        // 1.442 in all: with the third argument at 2 the sum loses 0.004 * 2, and with the second
        // at 1 it loses 0.05.
        assertEquals(0.5 + 0.5 + 0.5 - 0.05 - 0.004 * 2, CrossShot.score(2.5e-6, 1, 2, limits), 1e-12);
        limits.affordable = 0.5;
        limits.coolBy = 10;
        // Heat 1.2 at 0.1 a tick takes 12 ticks: too late for tick 10.
        assertEquals(1 - 0.05, CrossShot.score(1e-5, 1, 0, limits), 1e-12);
    }

    @Test
    void crossAimsAtTheMiddleOfThePieceInsideTheRing() {
        CrossShot.Shot s = CrossShot.cross(-10, 100, 10, 100, 0, 0, 90, 200);
        assertEquals(0, s.angle, 1e-12);
        // The aim is the segment's middle, straight along +y at angle 0, and forgiven is its
        // half-width seen from the origin, atan2(10, 100).
        assertEquals(Math.atan2(10, 100), s.forgiven, 1e-12);
        // The ring keeps only the longer piece outside its inner circle.
        CrossShot.Shot right = CrossShot.cross(-10, 100, 30, 100, 0, 0, 100.5, 200);
        assertTrue(right.angle > 0 && right.angle < Math.PI);
        // Outer radius 100.1 keeps a piece about 8.9 wide; 100.05 keeps one about 6.3 wide and
        // gives null.
        assertNotNull(CrossShot.cross(-10, 100, 10, 100, 0, 0, 90, 100.1));
        assertNull(CrossShot.cross(-10, 100, 10, 100, 0, 0, 90, 100.05));
        assertNull(CrossShot.cross(-10, 20, 10, 20, 0, 0, 0, 200));
        // A segment pointing straight out from the origin gives null, as does one wholly beyond
        // the outer radius.
        assertNull(CrossShot.cross(0, 50, 0, 150, 0, 0, 0, 200));
        assertNull(CrossShot.cross(-10, 100, 10, 100, 0, 0, 0, 50));
    }

    @Test
    void intersectCountsOnlyProperCrossings() {
        // Only a crossing inside both segments counts: a shared end point, collinear overlap and
        // parallel lines all give false.
        assertTrue(CrossShot.intersect(0, 0, 10, 10, 0, 10, 10, 0));
        assertFalse(CrossShot.intersect(0, 0, 10, 10, 10, 10, 20, 0));
        assertFalse(CrossShot.intersect(0, 0, 10, 0, 5, 0, 20, 0));
        assertFalse(CrossShot.intersect(0, 0, 10, 0, 0, 1, 10, 1));
    }
}
