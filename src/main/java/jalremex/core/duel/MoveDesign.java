/*
 * Compile-time boolean switches plus one int setting for the duel movement. Static final
 * primitives are inlined into every class that reads them, so a change only takes effect once
 * those readers are recompiled.
 */
package jalremex.core.duel;

/**
 * The movement redesigns, one switch each.
 */
final class MoveDesign {

    /**
     * Private so the class is never instantiated. It only holds constants.
     */
    private MoveDesign() {
    }

    static final boolean HEAT_WAVE = false;

    static final boolean HEAT_HOLD = true;

    static final boolean RAM_BREAK = true;

    static final boolean FLATTENER_OFF = true;

    static final boolean AES_RECORD = false;

    static final boolean ORACLE_RECORD = false;

    static final boolean SURF_KEY_RECORD = false;

    static final boolean CLINCH_BREAK = true;

    static final boolean FINISH_KEEP = true;

    static final boolean SIMPLE_LOCK = false;

    static final boolean RAM_WAIT_ALL = true;

    static final boolean AIM_MEMBERS = true;

    static final boolean AIM_INTERCEPTS = true;

    static final boolean INTERCEPT_VIEWS = true;

    static final boolean MIMIC_MEMBERS = false;

    static final boolean KEEP_SHADOWS = true;

    static final boolean SHOT_DODGE = false;

    static final boolean SHOT_DODGE_PLAN = false;

    static final boolean STOP_AND_GO = false;

    static final int STOP_AND_GO_PREFIRE = 1;
}
