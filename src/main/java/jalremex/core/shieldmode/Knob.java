/*
 * Declares the tunable constants, each with a text key, an inclusive range and a flag for
 * whole-number values. The range and flag are fixed when the enum is built, and accepts checks a
 * candidate value against them. of maps a text key back to its constant by scanning all values in
 * declaration order, so callers can turn a key and value pair into a checked setting.
 */
package jalremex.core.shieldmode;

/**
 * A tunable decision constant: its key, the range it may take, and whether it must be whole.
 */
public enum Knob {

    // Bullet power.
    POW_CAP("pow.cap", 0.1, 3, false),
    POW_FLOOR("pow.floor", 0.1, 3, false),
    POW_FLOOR_ENERGY("pow.floor-energy", 0, 100, false),
    /**
     * With whole set, accepts takes only whole numbers from 12 to 200: 12 and 200 pass, 12.5
     * fails.
     */
    POW_GAP("pow.gap", 12, 200, true),
    POW_FAR_CAP("pow.far-cap", 0.5, 3, false),
    POW_FAR_RANGE("pow.far-range", 300, 700, false),
    POW_FULL_RANGE("pow.full-range", 150, 600, false),
    POW_OUR_RATE("pow.our-rate", 0.05, 0.4, false),
    POW_THEIR_RATE("pow.their-rate", 0.05, 0.4, false),
    POW_CLOSE_RANGE("pow.close-range", 100, 300, false),
    POW_CLOSE_POWER("pow.close-power", 1, 3, false),

    MOV_DIST_MIN("mov.dist-min", 150, 800, false),
    MOV_DIST_MAX("mov.dist-max", 200, 900, false),
    MOV_STOP_GO("mov.stop-go", 0, 4, true),
    GUN_OPEN("gun.open", 0, 2, true),
    RAD_REACQUIRE("rad.reacquire", 1, 4, true),

    // Finisher window.
    POW_FINISH_AT("pow.finish-at", 5, 40, false),
    POW_FINISH_NEED("pow.finish-need", 10, 80, false),

    POW_B0("pow.b0", 0.3, 2, false),
    POW_B1("pow.b1", 0.3, 2, false),
    POW_B2("pow.b2", 0.3, 2, false),
    POW_B3("pow.b3", 0.3, 2, false),

    GUN_K("gun.k", 20, 250, true),
    GUN_K_DIV("gun.k-div", 5, 20, true),
    GUN_DATA_MIN("gun.data-min", 3, 30, true),

    // Movement.
    MOV_DIST("mov.dist", 150, 900, false),
    MOV_DIST_HARD("mov.dist-hard", 0, 1, true),
    MOV_HEAD_ON("mov.head-on", 0, 1, false),
    MOV_FLEE_START("mov.flee-start", 100, 500, false),
    MOV_FLEE_RATE("mov.flee-rate", 0, 8, false),
    MOV_FLEE_RELEASE("mov.flee-release", 150, 800, false),
    MOV_FLAT_AT("mov.flat-at", 1, 15, false),
    MOV_ORBIT_LEAD("mov.orbit-lead", 0, 30, false),
    MOV_DECAY("mov.decay", 1, 5, false),
    MOV_WALL_STICK("mov.wall-stick", 100, 220, false),
    MOV_CLOSE_COST("mov.close-cost", 1.5, 4, false),
    MOV_REVERSE_SHARE("mov.reverse-share", 0.3, 0.9, false),
    MOV_FLIP_BIAS("mov.flip-bias", 0.5, 2, false),
    MOV_REV_PRIOR("mov.rev-prior", 0, 16, false),
    MOV_REV_AUTO("mov.rev-auto", 0, 16, false),
    MOV_FEATURE_AIM("mov.faim", 0, 16, false),
    MOV_FEATURE_AIM_KEY("mov.faim-key", 1, 5, true),
    MOV_PLAN("mov.plan", 0, 511, true),
    MOV_PLAN_MARGIN("mov.plan-margin", 0, 0.5, false),
    MOV_PLAN_FLOOR("mov.plan-floor", 0, 0.2, false),
    MOV_PLAN_TRACE("mov.plan-trace", 0, 1, true),
    MOV_DRIVE_THROUGH("mov.drive-through", 0, 1, true),
    MOV_STOP_GO_ADAPT("mov.stop-go-adapt", 0, 1, true),

    /**
     * A range of 0 to 1 with whole set admits only the values 0 and 1.
     */
    GUN_TRIP("gun.trip", 0, 1, true),
    GUN_FREE("gun.free", 0, 1, true),

    GUN_UNDECAYED("gun.undecayed", 0, 1, true),
    GUN_MIX("gun.mix", 0, 1, true),
    GUN_STATIC("gun.static", 10, 500, true),

    // Enemy-bullet shield.
    SHD_STAY("shd.stay", 50, 2000, false),
    SHD_FLOOR("shd.floor", 0.1, 1, false),
    SHD_STEP("shd.step", 0.02, 0.5, false),
    SHD_BAIL_HITS("shd.bail-hits", 1, 5, true),

    SHD_OPEN("shd.open", 0, 1, true),
    SHD_CROSS("shd.cross", 0, 1, true),
    SHD_CROSSV("shd.crossv", 0, 1, true),

    RAD_LOCK("rad.lock", 1, 3, false);

    /**
     * Every key listed here is distinct, so of finds at most one match for any string.
     */
    public final String key;
    /**
     * min and max are both inclusive bounds, since accepts rejects only values strictly outside
     * them.
     */
    public final double min;
    public final double max;
    public final boolean whole;

    Knob(String key, double min, double max, boolean whole) {
        this.key = key;
        this.min = min;
        this.max = max;
        this.whole = whole;
    }

    /**
     * The comparison is exact and case-sensitive. An unknown key returns null, and so does a null
     * key, because equals(null) is false for every constant.
     */
    public static Knob of(String key) {
        for (Knob knob : values()) {
            if (knob.key.equals(key)) { return knob; }
        }
        return null;
    }

    public boolean accepts(double value) {
        // NaN needs its own test because every comparison with NaN is false, so the range checks
        // alone would let it through. Infinite values already fail the min or max test.
        if (Double.isNaN(value) || value < min || value > max) { return false; }
        // A value counts as whole only if rounding it with rint leaves it unchanged: 3.0 passes,
        // 3.4 fails.
        return !whole || value == Math.rint(value);
    }
}
