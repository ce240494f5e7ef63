/*
 * Checks SimpleAimLock against a fixed set of 24 aims laid out as three groups of eight. matches()
 * compares a bullet angle with the six aims at the start of each group, using a tolerance that
 * narrows as distance grows. observe() counts matching bullets, and locked() turns on only after
 * enough of them. dominant() compares damage against what was taken.
 */
package jalremex.core.move;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SimpleAimLockTest {

    private static final double[] AIMS = new double[24];

    static {
        for (int i = 0; i < AIMS.length; i++) {
            // Each aim is its index times 0.1, so index 13 is 1.3; index 1 is set to NaN.
            AIMS[i] = i * 0.1;
        }
        AIMS[1] = Double.NaN;
    }

    @Test
    void locksOnceEnoughBulletsMatchAndNeverBeforeMinHits() {
        SimpleAimLock lock = new SimpleAimLock();
        // 0.2 matches index 2 and 1.3 matches index 13, the sixth aim of the second group; 4
        // matches no aim.
        lock.observe(AIMS, 0.2, 300);
        lock.observe(AIMS, 1.3, 300);
        assertFalse(lock.locked());
        // The lock turns on at the third bullet even though that bullet matched nothing, and after
        // the next bullet read() reports 3.
        lock.observe(AIMS, 4, 300);
        assertTrue(lock.locked());
        lock.observe(AIMS, 4, 300);
        assertEquals(3, lock.read());

        SimpleAimLock seldom = new SimpleAimLock();
        // One matching bullet followed by three misses leaves matched() at 1 and the lock off.
        seldom.observe(AIMS, 0.2, 300);
        for (int i = 0; i < 3; i++) {
            seldom.observe(AIMS, 4, 300);
        }
        assertFalse(seldom.locked());
        assertEquals(1, seldom.matched());
    }

    @Test
    void matchesTheSixAimsOfEachLagWithinADistanceTolerance() {
        // 0.24 is 0.04 from the aim 0.2: close enough at distance 300 but not at 1000.
        assertTrue(SimpleAimLock.matches(AIMS, 0.24, 300));
        assertFalse(SimpleAimLock.matches(AIMS, 0.24, 1000));
        // Angles are compared modulo 2*PI, so 0.219 + 2*PI lies 0.019 from 0.2 and matches even at
        // 1000.
        assertTrue(SimpleAimLock.matches(AIMS, 0.219 + 2 * Math.PI, 1000));
        // The slot after the six aims, and a NaN aim, never match.
        assertFalse(SimpleAimLock.matches(AIMS, 0.6, 300));
        // 0.1 would only match index 1, which is NaN, and it is 0.1 from its neighbours 0 and 0.2,
        // too far at 300.
        assertFalse(SimpleAimLock.matches(AIMS, 0.1, 300));
        // At distance 18 the tolerance is wide enough for 0.6 to match a neighbouring aim such as
        // 0.5.
        assertTrue(SimpleAimLock.matches(AIMS, 0.6, 18));
    }

    @Test
    void dominantNeedsEnoughDamageAndThreeTimesWhatWasTaken() {
        // 150 against 50 sits exactly on both bounds; 149 falls short of the damage floor; 101
        // taken is more than a third of 300.
        assertTrue(SimpleAimLock.dominant(150, 50));
        assertFalse(SimpleAimLock.dominant(149, 10));
        assertFalse(SimpleAimLock.dominant(300, 101));
        // Taking no damage at all does not count as dominant, even with 500.
        assertFalse(SimpleAimLock.dominant(500, 0));
    }
}
