/*
 * Builds a flat table of firing bearings for a target recorded at several lags, with one row of
 * TYPES slots per lag, each filled from that lag's state array. angles fills each row with
 * bearings from angle, the lateral speed, and the wrapped change in s[8] from this lag to the one
 * before it, writing NaN where a state is absent. angle either offsets the direct bearing by
 * lateral speed over bullet speed, or steps the target forward inside the field walls until a
 * bullet fired at tick zero could have covered the distance.
 */
package jalremex.core.physics;

public final class SimpleAims {
    public static final int HEAD_ON = 0, LINEAR = 1, CIRCULAR = 2, AVERAGE_LINEAR = 3,
            SIMPLE_LINEAR = 4, ASIN_LINEAR = 5, ANGLES = 6, LATERAL = 6,
            TURN_AFTER = 7, TYPES = 8, LAGS = 3, COUNT = TYPES * LAGS;

    static final int MAX_TICKS = 200;
    static final double HALF = 18;

    private SimpleAims() {}

    // State layout: [0] x, [1] y, [2] heading, [3] velocity, [4] turn rate,
    // [5] average velocity, [6] shooter x, [7] shooter y, [8] value compared between lags.
    public static double[] angles(double[][] states, double bulletSpeed,
                                  double battleWidth, double battleHeight) {
        // Slot for lag L and type T is L * TYPES + T, so with TYPES 8 the lateral value for lag 1
        // lands at index 14.
        double[] out = new double[COUNT];
        for (int lag = 0; lag < LAGS; lag++) {
            double[] s = states != null && lag < states.length ? states[lag] : null;
            // Types HEAD_ON through ASIN_LINEAR (0 to 5) come from angle, slot 6 holds the lateral
            // speed and slot 7 the turn value.
            for (int t = 0; t < ANGLES; t++)
                out[lag * TYPES + t] = s == null ? Double.NaN
                        : angle(t, s[6], s[7], s, bulletSpeed, battleWidth, battleHeight);
            out[lag * TYPES + LATERAL] = s == null ? Double.NaN : lateral(s);
            // Lag 0 has no earlier row to compare with, so its TURN_AFTER slot is always NaN.
            double[] next = lag == 0 || states == null || lag - 1 >= states.length ? null : states[lag - 1];
            out[lag * TYPES + TURN_AFTER] = s == null || next == null
                    ? Double.NaN : relative(next[8] - s[8]);
        }
        return out;
    }

    static double angle(int type, double sx, double sy, double[] s,
                        double bulletSpeed, double battleWidth, double battleHeight) {
        double x = s[0], y = s[1];
        if (type == HEAD_ON) return bearing(sx, sy, x, y);
        if (type == SIMPLE_LINEAR || type == ASIN_LINEAR) {
            double direct = bearing(sx, sy, x, y);
            // SIMPLE_LINEAR uses this ratio directly as radians, while ASIN_LINEAR clamps it to
            // [-1, 1] first, so a target faster than the bullet gives ±π/2 rather than NaN.
            double ratio = lateral(s) / bulletSpeed;
            double offset = type == SIMPLE_LINEAR ? ratio
                    : Math.asin(Math.max(-1, Math.min(1, ratio)));
            double angle = direct + offset;
            // Folds the sum back toward [0, 2π) with a single add or subtract of 2π.
            return angle < 0 ? angle + Math.PI * 2 : angle >= Math.PI * 2 ? angle - Math.PI * 2 : angle;
        }
        double heading = s[2];
        // AVERAGE_LINEAR moves at the stored average velocity, LINEAR and CIRCULAR at the current
        // one, and only CIRCULAR turns on each step.
        double v = type == AVERAGE_LINEAR ? s[5] : s[3];
        double turn = type == CIRCULAR ? s[4] : 0;
        // Step the target forward, clamped to the field, until the bullet can reach it.
        for (int t = 1; t <= MAX_TICKS; t++) {
            heading += turn;
            // HALF keeps the target's center 18 units inside each wall.
            x = Math.max(HALF, Math.min(battleWidth - HALF, x + Math.sin(heading) * v));
            y = Math.max(HALF, Math.min(battleHeight - HALF, y + Math.cos(heading) * v));
            // Distances are compared squared to avoid a square root; if no tick within MAX_TICKS
            // catches up, the position after 200 steps is used.
            double r = bulletSpeed * t;
            if (r * r >= (x - sx) * (x - sx) + (y - sy) * (y - sy)) break;
        }
        return bearing(sx, sy, x, y);
    }

    static double lateral(double[] s) {
        // Positive when the heading lies clockwise of the bearing from shooter to target.
        return s[3] * Math.sin(s[2]
                - Math.atan2(s[0] - s[6], s[1] - s[7]));
    }

    static double relative(double a) {
        // Java's % keeps the sign of a, so a lies in (-2π, 2π) here and the two steps fold it into
        // (-π, π], for example 3π/2 becomes -π/2.
        a %= Math.PI * 2;
        if (a > Math.PI) a -= Math.PI * 2;
        if (a <= -Math.PI) a += Math.PI * 2;
        return a;
    }

    static double bearing(double x1, double y1, double x2, double y2) {
        // Arguments dx then dy give 0 along +y, increasing clockwise, matching the sin/cos
        // stepping in angle; negative results shift into [0, 2π).
        double angle = Math.atan2(x2 - x1, y2 - y1);
        return angle < 0 ? angle + Math.PI * 2 : angle;
    }
}
