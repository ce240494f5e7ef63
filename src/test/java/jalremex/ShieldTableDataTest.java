/*
 * Checks that every tuning table in ShieldTableData survives parsing by ShieldList with no row
 * lost. Each table's rows are given that table's prefix and parsed together into one ShieldList.
 * The last two space-separated tokens of each row are then passed to the lookup for that table,
 * which must report the row as found. The helper table() adds to a table count and a failure list
 * held in instance fields, so the single test runs through all 55 tables and then reports every
 * dropped row in one message rather than stopping at the first.
 */
package jalremex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;

import jalremex.core.physics.GunCopy;
import jalremex.core.shieldmode.ShieldList;
import org.junit.jupiter.api.Test;

class ShieldTableDataTest {

    /**
     * Rows whose lookup failed, stored with their prefix so the message shows each line exactly as
     * it was parsed; JUnit builds a new instance for each test method, so the list starts empty.
     */
    private final List<String> failures = new ArrayList<>();
    /**
     * Counts table() calls; the final assertion pins this at 55, so dropping a call below makes
     * the test fail.
     */
    private int tables;

    /** Parses every row under the prefix and checks that the lookup finds each row's opponent. */
    private void table(String[] rows, String prefix, BiPredicate<ShieldList, String> found) {
        tables++;
        // Every row becomes "prefix row", so the ShieldList built here sees lines of only one
        // kind.
        List<String> lines = new ArrayList<>();
        for (String row : rows) {
            lines.add(prefix + " " + row);
        }
        ShieldList list = ShieldList.parse(lines);
        for (String row : rows) {
            // The opponent key is the last two space-separated tokens, so the row "x y z" is
            // looked up as "y z"; a row with a single token would throw here instead of being
            // recorded as a failure.
            String[] tokens = row.split(" ");
            if (!found.test(list, tokens[tokens.length - 2] + " " + tokens[tokens.length - 1])) {
                // The prefixed line is recorded, not the bare row, matching what was fed to
                // parse().
                failures.add(prefix + " " + row);
            }
        }
    }

    @Test
    void everyTableParsesUnderItsPrefixWithNoRowDropped() {
        // Each predicate defines what "found" means for its table: boolean lookups are passed
        // directly, and the other lookups are compared against the value a listed opponent must
        // produce.
        table(ShieldTableData.moves(), ShieldList.MOVE_PREFIX, ShieldList::moves);
        table(ShieldTableData.aims(), ShieldList.AIM_PREFIX, (l, n) -> l.aimFor(n) != null);
        table(ShieldTableData.dodges(), ShieldList.DODGE_PREFIX, ShieldList::dodges);
        // Dodge-plan rows are recognised by the lookup returning -1.
        table(ShieldTableData.dodgePlans(), ShieldList.DODGE_PLAN_PREFIX, (l, n) -> l.dodgePlan(n) == -1);
        // Stop-go rows and stop-go-shift rows share stopGo(); a plain row must give 1 and a shift
        // row 2, so the two tables are told apart only by that value.
        table(ShieldTableData.stopGos(), ShieldList.STOP_GO_PREFIX, (l, n) -> l.stopGo(n) == 1);
        table(ShieldTableData.stopGoShifts(), ShieldList.STOP_GO_SHIFT_PREFIX, (l, n) -> l.stopGo(n) == 2);
        table(ShieldTableData.heatJits(), ShieldList.HEAT_JIT_PREFIX, ShieldList::heatJit);
        table(ShieldTableData.gunStacks(), ShieldList.GUN_STACK_PREFIX, ShieldList::gunStack);
        // Exit-late and exit-off rows both read stayDamage with argument 1: exit-late must give
        // 400 and exit-off Double.MAX_VALUE.
        table(ShieldTableData.exitLates(), ShieldList.EXIT_LATE_PREFIX, (l, n) -> l.stayDamage(n, 1) == 400);
        table(ShieldTableData.tinies(), ShieldList.TINY_PREFIX, ShieldList::tiny);
        table(ShieldTableData.exitOffs(), ShieldList.EXIT_OFF_PREFIX,
                (l, n) -> l.stayDamage(n, 1) == Double.MAX_VALUE);
        table(ShieldTableData.stills(), ShieldList.STILL_PREFIX, ShieldList::still);
        table(ShieldTableData.shieldFloors(), ShieldList.FLOOR_PREFIX, ShieldList::floor);
        table(ShieldTableData.closeBreaks(), ShieldList.CLOSE_BREAK_PREFIX, ShieldList::closeBreak);
        table(ShieldTableData.roundBails(), ShieldList.ROUND_BAIL_PREFIX, ShieldList::roundBail);
        // shieldStepFor signals an unlisted opponent with NaN, so any number counts as found.
        table(ShieldTableData.shieldSteps(), ShieldList.SHIELD_STEP_PREFIX,
                (l, n) -> !Double.isNaN(l.shieldStepFor(n)));
        table(ShieldTableData.closeYields(), ShieldList.CLOSE_YIELD_PREFIX, ShieldList::closeYield);
        table(ShieldTableData.shieldFires(), ShieldList.SHIELD_FIRE_PREFIX, ShieldList::shieldFire);
        table(ShieldTableData.contactSlides(), ShieldList.CONTACT_SLIDE_PREFIX, ShieldList::contactSlide);
        table(ShieldTableData.powerCaps(), ShieldList.POWER_CAP_PREFIX, ShieldList::powerCap);
        table(ShieldTableData.powerCapHalves(), ShieldList.POWER_CAP5_PREFIX, ShieldList::powerCapHalf);
        table(ShieldTableData.hardFires(), ShieldList.HARD_FIRE_PREFIX, ShieldList::hardFire);
        table(ShieldTableData.velocityJitters(), ShieldList.VEL_JITTER_PREFIX, ShieldList::velocityJitter);
        table(ShieldTableData.speedBands(), ShieldList.SPEED_BAND_PREFIX, ShieldList::speedBand);
        table(ShieldTableData.ramFlees(), ShieldList.RAM_FLEE_PREFIX, ShieldList::ramFlee);
        table(ShieldTableData.ramWaits(), ShieldList.RAM_WAIT_PREFIX, ShieldList::ramWait);
        table(ShieldTableData.steadyOrbits(), ShieldList.STEADY_ORBIT_PREFIX, ShieldList::steadyOrbit);
        table(ShieldTableData.gunMixes(), ShieldList.GUN_MIX_PREFIX, ShieldList::gunMix);
        table(ShieldTableData.holdFlats(), ShieldList.HOLD_FLAT_PREFIX, ShieldList::holdFlat);
        // regimeSwitchFor must give zero or more; fireGapFor and staticGfFor below must give
        // strictly more than zero.
        table(ShieldTableData.regimeSwitches(), ShieldList.REGIME_SWITCH_PREFIX,
                (l, n) -> l.regimeSwitchFor(n) >= 0);
        table(ShieldTableData.fireGaps(), ShieldList.FIRE_GAP_PREFIX, (l, n) -> l.fireGapFor(n) > 0);
        table(ShieldTableData.staticGfs(), ShieldList.STATIC_GF_PREFIX, (l, n) -> l.staticGfFor(n) > 0);
        table(ShieldTableData.distPins(), ShieldList.DIST_PIN_PREFIX, (l, n) -> !Double.isNaN(l.distPinFor(n)));
        table(ShieldTableData.hardDistPins(), ShieldList.DIST_PIN_HARD_PREFIX, ShieldList::distPinHard);
        table(ShieldTableData.powerBands(), ShieldList.POWER_BAND_PREFIX, (l, n) -> l.powerBandFor(n) != null);
        table(ShieldTableData.mirrorOffs(), ShieldList.MIRROR_OFF_PREFIX, ShieldList::mirrorOff);
        table(ShieldTableData.flatOns(), ShieldList.FLAT_ON_PREFIX, ShieldList::flatOn);
        table(ShieldTableData.mimicOns(), ShieldList.MIMIC_ON_PREFIX, ShieldList::mimicOn);
        table(ShieldTableData.fullOffs(), ShieldList.FULL_OFF_PREFIX, ShieldList::fullOff);
        table(ShieldTableData.x5Powers(), ShieldList.X5_POWER_PREFIX, ShieldList::x5Power);
        table(ShieldTableData.racePowers(), ShieldList.RACE_POWER_PREFIX, ShieldList::racePower);
        table(ShieldTableData.ramHeavies(), ShieldList.RAM_HEAVY_PREFIX, ShieldList::ramHeavy);
        table(ShieldTableData.ramFans(), ShieldList.RAM_FAN_PREFIX, ShieldList::ramFan);
        table(ShieldTableData.ramLearns(), ShieldList.RAM_LEARN_PREFIX, ShieldList::ramLearn);
        table(ShieldTableData.ramKnowns(), ShieldList.RAM_KNOWN_PREFIX, ShieldList::ramKnown);
        table(ShieldTableData.ramBends(), ShieldList.RAM_BEND_PREFIX, ShieldList::ramBend);
        table(ShieldTableData.patternMimics(), ShieldList.PATTERN_MIMIC_PREFIX, ShieldList::patternMimic);
        table(ShieldTableData.ramCircs(), ShieldList.RAM_CIRC_PREFIX, ShieldList::ramCirc);
        // A copy row passes only if its stored genome also parses as a GunCopy on a 1000 by 1000
        // field, so an unparseable genome counts as a dropped row.
        table(ShieldTableData.copies(), ShieldList.COPY_PREFIX,
                (l, n) -> l.copyFor(n) != null && GunCopy.parse(l.copyFor(n), 1000, 1000) != null);
        table(ShieldTableData.surfKeys(), ShieldList.SURF_KEY_PREFIX, (l, n) -> l.surfKeyFor(n) != null);
        table(ShieldTableData.patternMegas(), ShieldList.PATTERN_MEGAS_PREFIX, ShieldList::patternMegas);
        table(ShieldTableData.headOnFloors(), ShieldList.HEAD_ON_FLOOR_PREFIX, ShieldList::headOnFloor);
        table(ShieldTableData.freeGuns(), ShieldList.FREE_GUN_PREFIX, ShieldList::freeGun);
        table(ShieldTableData.aimWeights(), ShieldList.AIM_WEIGHT_PREFIX, ShieldList::aimWeight);
        // Config rows count as found when configFor returns a non-empty value.
        table(ShieldTableData.configs(), ShieldList.CONFIG_PREFIX, (l, n) -> !l.configFor(n).isEmpty());
        assertEquals(55, tables);
        // The message lists every failing line from all tables at once.
        assertTrue(failures.isEmpty(), "dropped rows: " + failures);
    }
}
