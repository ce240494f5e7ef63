/*
 * Tests OpponentConfig, which parses a comma-separated list of knob=value pairs and merges configs
 * through with, where the argument's values override. Lookups take a default for unset knobs, and
 * parse returns null for any malformed list.
 */
package jalremex.core.shieldmode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class OpponentConfigTest {

    @Test
    void parsesKnobsAndComposesWithLaterValuesWinning() {
        OpponentConfig base = OpponentConfig.parse("mov.dist=300,shd.cross=1,pow.cap=0.5");
        assertEquals(3, base.size());
        assertEquals(300, base.get(Knob.MOV_DIST, 0));
        assertTrue(base.on(Knob.SHD_CROSS, false));
        assertEquals(7, base.get(Knob.GUN_K, 7));
        assertFalse(base.has(Knob.GUN_K));

        // merged keeps pow.cap from base and takes mov.dist and gun.k from the argument, while
        // base itself stays at 300.
        OpponentConfig merged = base.with(OpponentConfig.parse("mov.dist=420,gun.k=30"));
        assertEquals(420, merged.get(Knob.MOV_DIST, 0));
        assertEquals(30, merged.get(Knob.GUN_K, 0));
        assertEquals(0.5, merged.get(Knob.POW_CAP, 0));
        assertEquals(300, base.get(Knob.MOV_DIST, 0));
        assertSame(base, base.with(OpponentConfig.NONE));
        assertSame(base, OpponentConfig.NONE.with(base));
    }

    @Test
    void rejectsBadSettings() {
        // Rejected: null, empty, an unknown knob, a repeated knob, the values mov.dist 100 and
        // pow.gap 12.5, a missing key or value, a trailing comma, non-numbers and NaN.
        for (String bad : new String[] {null, "", "no.such=1", "mov.dist=300,mov.dist=400", "mov.dist=100",
                "pow.gap=12.5", "pow.gap", "=3", "pow.gap=", "mov.dist=300,", "mov.dist=abc", "mov.dist=NaN"}) {
            assertNull(OpponentConfig.parse(bad), bad);
        }
    }
}
