/*
 * Checks PatternMimic, which records one lateral velocity per tick and, through offset(tick,
 * distance, bullet speed), predicts the lateral travel that followed the last matching stretch,
 * divided by distance. With megas set, velocities are rounded before use. It returns NaN when
 * history or input cannot support a prediction.
 */
package jalremex.core.physics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PatternMimicTest {

    /** 20 ticks at +7.6, then 20 at -7.6, repeated. */
    private static PatternMimic swinging(boolean megas, int ticks) {
        PatternMimic mimic = new PatternMimic(megas);
        for (int t = 0; t < ticks; t++) {
            // Ticks 0 to 19 move at +7.6, ticks 20 to 39 at -7.6, and so on, giving a period of
            // 40.
            mimic.observe((t / 20) % 2 == 0 ? 7.6 : -7.6);
        }
        return mimic;
    }

    @Test
    void predictsTheLateralTravelThatFollowedTheLastMatch() {
        PatternMimic mimic = swinging(false, 205);
        // 20 ticks of flight from tick 205: 15 ticks at +7.6, then 5 at -7.6.
        assertEquals(10 * 7.6 / 280, mimic.offset(205, 280, 14), 1e-12);
    }

    @Test
    void nanWithoutEnoughHistory() {
        PatternMimic mimic = swinging(false, 205);
        // Each call yields NaN: an earlier tick, a distance of 2000 whose flight outruns the
        // history, a tick not yet observed, a distance of 0, and an instance with no history.
        assertTrue(Double.isNaN(mimic.offset(100, 280, 14)));
        assertTrue(Double.isNaN(mimic.offset(205, 2000, 14)));
        assertTrue(Double.isNaN(mimic.offset(206, 280, 14)));
        assertTrue(Double.isNaN(mimic.offset(205, 0, 14)));
        assertTrue(Double.isNaN(new PatternMimic().offset(0, 280, 14)));
    }

    @Test
    void megasRoundsAndSumsTheSymbols() {
        PatternMimic mimic = swinging(true, 205);
        // With megas, 7.6 rounds to 8, so the net becomes 10 * 8 / 280.
        assertEquals(10 * 8.0 / 280, mimic.offset(205, 280, 14), 1e-12);
        // With megas, 30 ticks of history are too few to produce a value.
        assertTrue(Double.isNaN(swinging(true, 30).offset(30, 280, 14)));
    }
}
