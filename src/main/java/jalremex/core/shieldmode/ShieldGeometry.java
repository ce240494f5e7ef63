package jalremex.core.shieldmode;

/** Plane geometry shared by the shield planners. */
final class ShieldGeometry {

    private ShieldGeometry() {}

    /** The bearing from (x1, y1) to (x2, y2), measured clockwise from +y. */
    static double bearing(double x1, double y1, double x2, double y2) {
        return Math.atan2(x2 - x1, y2 - y1);
    }
}
