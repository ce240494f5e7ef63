/*
 * Tests ShieldList, which is built from text lines. A bare "name version" line adds the name to
 * the plain set. A line starting with a known prefix such as "heat-jit:" gives that name a switch,
 * a number or a config. Every lookup takes a "name version" string and compares only the name, so
 * a line written for 1.0 also holds for 2.0. Lines whose value is missing, unparsable or out of
 * range are dropped, and empty input yields the shared NONE.
 */
package jalremex.core.shieldmode;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

class ShieldListTest {

    private static ShieldList parse(String... lines) {
        return ShieldList.parse(Arrays.asList(lines));
    }

    @Test
    void plainNamesMatchEveryVersionAndSkipCommentsAndBlanks() {
        // Null, blank and '#' lines are skipped; a name is kept without its surrounding whitespace
        // or trailing version.
        ShieldList list = parse("# a comment", "", "   ", null, "  foo.Bar\t 1.0  ", "baz.Qux");
        assertEquals(2, list.size());
        assertTrue(list.matches("foo.Bar 1.0"));
        assertTrue(list.matches("foo.Bar 2.3"));
        assertTrue(list.matches(" baz.Qux "));
        assertFalse(list.matches("# a comment"));
        assertFalse(list.matches("other.Bot 1.0"));
        assertFalse(list.matches(null));
    }

    @Test
    void noneForEmptyInput() {
        assertSame(ShieldList.NONE, ShieldList.parse(null));
        assertSame(ShieldList.NONE, parse("# only a comment", " "));
        assertFalse(ShieldList.NONE.matches("foo.Bar 1.0"));
        // NONE answers NO_DODGE_PLAN, like any list with no dodge line for the name.
        assertEquals(ShieldList.NO_DODGE_PLAN, ShieldList.NONE.dodgePlan("foo.Bar"));
    }

    @Test
    void switchesComposeByBitAndStayApart() {
        List<String> lines = new ArrayList<>();
        String[] prefixes = {ShieldList.HEAT_JIT_PREFIX, ShieldList.GUN_STACK_PREFIX, ShieldList.STILL_PREFIX,
            ShieldList.TINY_PREFIX, ShieldList.FLOOR_PREFIX, ShieldList.MIRROR_OFF_PREFIX, ShieldList.FLAT_ON_PREFIX,
            ShieldList.MIMIC_ON_PREFIX, ShieldList.FULL_OFF_PREFIX, ShieldList.X5_POWER_PREFIX,
            ShieldList.POWER_CAP_PREFIX, ShieldList.POWER_CAP5_PREFIX, ShieldList.HARD_FIRE_PREFIX,
            ShieldList.VEL_JITTER_PREFIX, ShieldList.SPEED_BAND_PREFIX, ShieldList.RAM_WAIT_PREFIX,
            ShieldList.RAM_FLEE_PREFIX, ShieldList.STEADY_ORBIT_PREFIX, ShieldList.RACE_POWER_PREFIX,
            ShieldList.RAM_CIRC_PREFIX, ShieldList.RAM_HEAVY_PREFIX, ShieldList.RAM_FAN_PREFIX,
            ShieldList.RAM_BEND_PREFIX, ShieldList.RAM_KNOWN_PREFIX, ShieldList.RAM_LEARN_PREFIX,
            ShieldList.PATTERN_MIMIC_PREFIX, ShieldList.PATTERN_MEGAS_PREFIX, ShieldList.AIM_WEIGHT_PREFIX,
            ShieldList.HEAD_ON_FLOOR_PREFIX, ShieldList.EXIT_LATE_PREFIX, ShieldList.EXIT_OFF_PREFIX};
        // Each prefix gets its own name, the prefix without its colon, so the cross-check below
        // can tell which set a name fell into.
        for (String prefix : prefixes) {
            lines.add(prefix + " " + prefix.replace(":", "") + " 1.0");
        }
        // One name may carry several switches at once.
        lines.add("heat-jit: both 1.0");
        lines.add("gun-stack: both 2.0");
        lines.add("shield-exit4: exits");
        lines.add("shield-exit0: exits");
        ShieldList list = ShieldList.parse(lines);
        // Lookups line up with prefixes by index; the two exit prefixes show only through
        // stayDamage, as 400 or Double.MAX_VALUE in place of the default 120.
        List<Predicate<String>> lookups = List.of(list::heatJit, list::gunStack, list::still, list::tiny,
            list::floor, list::mirrorOff, list::flatOn, list::mimicOn, list::fullOff, list::x5Power, list::powerCap,
            list::powerCapHalf, list::hardFire, list::velocityJitter, list::speedBand, list::ramWait, list::ramFlee,
            list::steadyOrbit, list::racePower, list::ramCirc, list::ramHeavy, list::ramFan, list::ramBend,
            list::ramKnown, list::ramLearn, list::patternMimic, list::patternMegas, list::aimWeight,
            list::headOnFloor, n -> list.stayDamage(n, 120) == 400, n -> list.stayDamage(n, 120) == Double.MAX_VALUE);
        for (int i = 0; i < prefixes.length; i++) {
            for (int j = 0; j < lookups.size(); j++) {
                // True only on the diagonal: each prefix sets its own lookup and no other, here
                // asked with version 2.0 against lines for 1.0.
                assertEquals(i == j, lookups.get(j).test(prefixes[i].replace(":", "") + " 2.0"), prefixes[i] + " " + j);
            }
        }
        assertTrue(list.heatJit("both") && list.gunStack("both 3.0"));
        // With two exit lines for one name, Double.MAX_VALUE comes back.
        assertEquals(Double.MAX_VALUE, list.stayDamage("exits", 120));
        assertEquals(120, list.stayDamage("both", 120));
        // Switch-only lists are not NONE, yet hold no plain name.
        assertTrue(list.isEmpty());
        assertFalse(list.matches("both"));
    }

    @Test
    void namedSetsEachKeepTheirOwnNames() {
        ShieldList list = parse("shield-move: m.M 1", "shot-dodge: d.D 1", "shield-break: b.B 1",
                "shield-bail: r.R 1", "shield-yield: y.Y 1", "shield-fire: f.F 1", "contact-slide: c.C 1",
                "free-gun: g.G 1", "gun-mix: x.X 1", "hold-flat: h.H 1");
        assertTrue(list.moves("m.M 2") && list.dodges("d.D") && list.closeBreak("b.B") && list.roundBail("r.R")
                && list.closeYield("y.Y") && list.shieldFire("f.F") && list.contactSlide("c.C")
                && list.freeGun("g.G") && list.gunMix("x.X") && list.holdFlat("h.H"));
        // A name in one set is not seen by the others, even for the pair gun-mix and hold-flat.
        assertFalse(list.moves("d.D") || list.dodges("m.M") || list.gunMix("h.H") || list.holdFlat("x.X"));
    }

    @Test
    void aimsKeepPredictorAndSignedOffsetAndDropBadLines() {
        ShieldList list = parse("shield-aim: 4 -0.000009125 a.A 1.0", "shield-aim: -1 0.1 b.B 1.0",
                "shield-aim: 2 NaN c.C 1.0", "shield-aim: x 0.1 d.D 1.0", "shield-aim: 3 e.E");
        // The fields after the prefix are predictor index, signed offset, then name and version;
        // the tiny negative offset is kept as written.
        assertArrayEquals(new double[] {4, -0.000009125}, list.aimFor("a.A 9"));
        // aimFor hands out a copy: writing into one result leaves the next lookup at 4.
        list.aimFor("a.A")[0] = 99;
        assertEquals(4, list.aimFor("a.A")[0]);
        // Dropped: a negative predictor, a NaN or non-numeric field, and a line too short for both
        // numbers.
        assertNull(list.aimFor("b.B"));
        assertNull(list.aimFor("c.C"));
        assertNull(list.aimFor("d.D"));
        assertNull(list.aimFor("e.E"));
    }

    @Test
    void dodgePlansAndStopGoModes() {
        ShieldList list = parse("shot-dodge2: -1 a.A 1", "shot-dodge2: 41 b.B 1", "shot-dodge2: 42 c.C 1",
                "shot-dodge2: -2 d.D 1", "shot-dodge2: x e.E 1",
                "stop-go: s.S 1", "stop-go2: t.T 1", "stop-go2: u.U 1", "stop-go: u.U 1");
        // Plans from -1 to 41 are kept; 42, -2 and non-numbers leave the NO_DODGE_PLAN default.
        assertEquals(-1, list.dodgePlan("a.A"));
        assertEquals(41, list.dodgePlan("b.B"));
        assertEquals(ShieldList.NO_DODGE_PLAN, list.dodgePlan("c.C"));
        assertEquals(ShieldList.NO_DODGE_PLAN, list.dodgePlan("d.D"));
        assertEquals(ShieldList.NO_DODGE_PLAN, list.dodgePlan("e.E"));
        // A dodge plan does not put the name in the shot-dodge set.
        assertFalse(list.dodges("a.A"));
        // stop-go gives 1 and stop-go2 gives 2; a name listed under both gets 1, and an unlisted
        // name gets 0.
        assertEquals(1, list.stopGo("s.S"));
        assertEquals(2, list.stopGo("t.T"));
        assertEquals(1, list.stopGo("u.U"));
        assertEquals(0, list.stopGo("v.V"));
    }

    @Test
    void distancePinsSoftAndHard() {
        ShieldList list = parse("dist-pin-hard: 700 h.H 1", "dist-pin: 300 h.H 1", "dist-pin: 300 s.S 1",
                "dist-pin: 500 s.S 1", "dist-pin-hard: 600 s.S 1", "dist-pin: 149 l.L 1", "dist-pin: 901 l.L 1",
                "dist-pin: 150 m.M 1", "dist-pin: 900 n.N 1");
        // A hard pin wins over soft pins for the same name whatever the line order: 700 over 300,
        // and 600 over 300 and 500.
        assertEquals(700, list.distPinFor("h.H 2"));
        assertTrue(list.distPinHard("h.H"));
        assertEquals(600, list.distPinFor("s.S"));
        assertTrue(list.distPinHard("s.S"));
        // Only pins from 150 to 900 are kept; 149 and 901 leave NaN.
        assertTrue(Double.isNaN(list.distPinFor("l.L")));
        assertEquals(150, list.distPinFor("m.M"));
        assertEquals(900, list.distPinFor("n.N"));
        assertFalse(list.distPinHard("m.M"));
    }

    @Test
    void rangedNumbersKeepTheirBounds() {
        ShieldList list = parse("fire-gap: 12 a.A 1", "fire-gap: 11 b.B 1", "fire-gap: 201 c.C 1",
                "fire-gap: 200 d.D 1", "static-gf: 10 a.A 1", "static-gf: 501 b.B 1", "static-gf: 9 c.C 1",
                "shield-step: 0.05 a.A 1", "shield-step: 1.0 b.B 1", "shield-step: 0.04 c.C 1",
                "shield-step: NaN d.D 1", "regime-switch: 0 a.A 1", "regime-switch: 50 b.B 1",
                "regime-switch: 5000 c.C 1", "regime-switch: 5001 d.D 1", "fire-gap: twelve e.E 1");
        // The kept ranges these cases show: fire-gap 12 to 200, else 0; static-gf from 10 with 501
        // refused, else 0; shield-step from 0.05 up to at least 1.0, else NaN.
        assertEquals(12, list.fireGapFor("a.A"));
        assertEquals(0, list.fireGapFor("b.B"));
        assertEquals(0, list.fireGapFor("c.C"));
        assertEquals(200, list.fireGapFor("d.D"));
        assertEquals(0, list.fireGapFor("e.E"));
        assertEquals(10, list.staticGfFor("a.A"));
        assertEquals(0, list.staticGfFor("b.B"));
        assertEquals(0, list.staticGfFor("c.C"));
        assertEquals(0.05, list.shieldStepFor("a.A"));
        assertEquals(1.0, list.shieldStepFor("b.B"));
        assertTrue(Double.isNaN(list.shieldStepFor("c.C")));
        assertTrue(Double.isNaN(list.shieldStepFor("d.D")));
        // regime-switch keeps 0 and 5000 yet refuses 50 and 5001, answering -1 when nothing is
        // kept.
        assertEquals(0, list.regimeSwitchFor("a.A"));
        assertEquals(-1, list.regimeSwitchFor("b.B"));
        assertEquals(5000, list.regimeSwitchFor("c.C"));
        assertEquals(-1, list.regimeSwitchFor("d.D"));
        assertEquals(-1, list.regimeSwitchFor("e.E"));
    }

    @Test
    void powerBandsAndSurfKeysNeedEveryValuePositive() {
        ShieldList list = parse("power-band: 0.5 1 1.5 3 a.A 1.0", "power-band: 0.5 0 1.5 3 b.B 1.0",
                "power-band: 0.5 1 1.5 c.C", "surf-key: 1 2 3 4 5 6 7 8 9 2.8 a.A 1.0",
                "surf-key: 1 2 3 4 5 6 7 8 Infinity 2.8 b.B 1.0", "surf-key: 1 2 3 4 5 6 7 8 9 c.C");
        // A power band needs four positive numbers before the name; a zero, or a line one number
        // short, gives null.
        assertArrayEquals(new double[] {0.5, 1, 1.5, 3}, list.powerBandFor("a.A 2"));
        assertNull(list.powerBandFor("b.B"));
        assertNull(list.powerBandFor("c.C"));
        // A surf key needs ten finite values; Infinity, or a line one value short, gives null.
        assertArrayEquals(new double[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 2.8}, list.surfKeyFor("a.A"));
        assertNull(list.surfKeyFor("b.B"));
        assertNull(list.surfKeyFor("c.C"));
    }

    @Test
    void copiesAndConfigsCompose() {
        ShieldList list = parse("copy: pm;round=1x2;longest=20;least=1;lag=1 a.A 1.0",
                "config: mov.dist=300,shd.cross=1 a.A 1.0", "config: mov.dist=420 a.A 2.0",
                "config: mov.dist=9999 b.B 1.0", "config: mov.dist=300", "copy: onlygenome");
        // The copy value is the first field, kept as written; a line with no name after it is
        // dropped.
        assertEquals("pm;round=1x2;longest=20;least=1;lag=1", list.copyFor("a.A 1.0"));
        assertNull(list.copyFor("onlygenome"));
        OpponentConfig config = list.configFor("a.A");
        // Config lines for one name merge in line order: the later mov.dist=420 replaces 300 while
        // shd.cross stays on.
        assertEquals(420, config.get(Knob.MOV_DIST, 0));
        assertTrue(config.on(Knob.SHD_CROSS, false));
        // A config that fails to parse leaves the name at NONE.
        assertSame(OpponentConfig.NONE, list.configFor("b.B"));
    }

    @Test
    void capsNewNamesAtMaxEntries() {
        List<String> lines = new ArrayList<>();
        // One plain name and one shield-still name past the MAX_ENTRIES limit.
        for (int i = 0; i <= ShieldList.MAX_ENTRIES; i++) {
            lines.add("bot" + i + " 1.0");
            lines.add("shield-still: sw" + i);
        }
        lines.add("heat-jit: sw0");
        ShieldList list = ShieldList.parse(lines);
        assertEquals(ShieldList.MAX_ENTRIES, list.size());
        assertFalse(list.matches("bot" + ShieldList.MAX_ENTRIES));
        assertFalse(list.still("sw" + ShieldList.MAX_ENTRIES));
        // The name past the cap is dropped from both sets, but a further switch for sw0, a name
        // already held, is still added.
        assertTrue(list.still("sw0") && list.heatJit("sw0"));
    }
}
