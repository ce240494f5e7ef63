/*
 * Checks EnergyRace, which records our shots and theirs as a bullet power and whether it hit, and
 * advises a bullet power through choose(our energy, their energy). It stays silent until ready,
 * which requires enough recorded shots on both sides. Even then choose() gives NaN for a number of
 * warm-up calls, and clear() resets both the counts and the warm-up.
 */
package jalremex.core.policy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class EnergyRaceTest {

    /** Records shots on both sides: ours hit at the given rate, theirs one in ten. */
    private static EnergyRace race(int shots, double ourRate) {
        EnergyRace race = new EnergyRace();
        for (int i = 0; i < shots; i++) {
            // The first ourRate * shots of our shots hit; one in ten of theirs hits.
            race.ours(2, i < ourRate * shots);
            race.theirs(2, i % 10 == 0);
        }
        return race;
    }

    /** choose() after the table's warm-up sweeps, or NaN if it never advises. */
    private static double advice(EnergyRace race, double ours, double theirs) {
        double power = Double.NaN;
        // choose() is called up to 100 times until it returns a number, to get through the
        // warm-up.
        for (int call = 0; call < 100 && Double.isNaN(power); call++) {
            power = race.choose(ours, theirs);
        }
        return power;
    }

    @Test
    void advisesAPowerOnlyAfterMinShotsOnBothSides() {
        EnergyRace race = race(EnergyRace.MIN_SHOTS - 1, 0.5);
        assertFalse(race.ready());
        assertTrue(Double.isNaN(advice(race, 60, 60)));
        race.ours(2, true);
        // Our side has MIN_SHOTS now, but theirs does not.
        assertFalse(race.ready());
        race.theirs(0, true);
        assertFalse(race.ready(), "a shot without power is not recorded");
        race.theirs(2, false);
        // The table needs its warm-up sweeps before the first advice.
        assertTrue(Double.isNaN(race.choose(60, 60)));
        double power = advice(race, 60, 60);
        // Advice is always one of the entries in POWERS.
        assertTrue(Arrays.stream(EnergyRace.POWERS).anyMatch(p -> p == power), "power " + power);
    }

    @Test
    void hitRateAndEnergiesDriveThePower() {
        // Never hitting leads to POWERS[0]; always hitting leads to a power above 1.95.
        assertEquals(EnergyRace.POWERS[0], advice(race(40, 0), 60, 60));
        assertTrue(advice(race(40, 1), 60, 60) > 1.95);
        // The cheapest power that finishes an opponent at 3 energy does 4 damage.
        assertEquals(1.0, advice(race(40, 0.3), 60, 3));
        // This is a single call with no warm-up loop.
        assertTrue(Double.isNaN(race(40, 0.3).choose(0.1, 60)));
        // An opponent with 0 energy gets no advice even after 100 calls.
        assertTrue(Double.isNaN(advice(race(40, 0.3), 60, 0)));
    }

    @Test
    void clearStartsOver() {
        EnergyRace race = race(20, 0.5);
        assertFalse(Double.isNaN(advice(race, 60, 60)));
        // clear() drops the recorded shots, so ready() is false and choose() is NaN again.
        race.clear();
        assertFalse(race.ready());
        assertTrue(Double.isNaN(race.choose(60, 60)));
        for (int i = 0; i < EnergyRace.MIN_SHOTS; i++) {
            race.ours(2, true);
            race.theirs(2, false);
        }
        assertTrue(Double.isNaN(race.choose(60, 60)), "the warm-up starts again");
        // Raising the threshold to 100 makes MIN_SHOTS per side no longer enough.
        race.minShots(100);
        assertFalse(race.ready());
    }
}
