package jalremex.core.physics;

import robocode.util.Utils;

/** Angle folding in radians, as the rest of the code measures angles. */
public final class Angles {

    private Angles() {}

    /** Folds an angle into the half-open range of width 2*PI around 0. */
    public static double normalRelativeAngle(double angle) {
        return Utils.normalRelativeAngle(angle);
    }

    /** Folds an angle into [0, 2*PI). */
    public static double normalAbsoluteAngle(double angle) {
        return Utils.normalAbsoluteAngle(angle);
    }
}
