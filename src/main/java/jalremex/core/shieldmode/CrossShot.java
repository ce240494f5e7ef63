package jalremex.core.shieldmode;

import jalremex.core.physics.Angles;

/**
 * Aims a shot of ours so that it crosses a bullet in flight.
 *
 * <p>For every fire tick and every tick of the bullet's flight, the power is chosen so that our
 * bullet's reach that tick overlaps the bullet's segment, and the angle aims at the middle of
 * the overlap. Shots are scored by how much angular error they forgive, whether the power is
 * affordable, whether the gun cools in time, and by their power and delay.
 */
final class CrossShot {

    /** Least length of the bullet's segment our shot must cover in a tick. */
    static final double MIN_OVERLAP = 8.0;

    /** Fire ticks scanned past now. */
    static final int LOOK_AHEAD = 15;

    /** Closest the crossing point may come to the shooter. */
    static final double MIN_REACH = 30.0;

    /** Forgiven angle at which a shot counts as fully forgiving. */
    static final double FORGIVEN_ENOUGH = 5e-6;

    /** Bonus for a power we can afford. */
    static final double AFFORDABLE_BONUS = 0.5;

    /** Bonus for a shot after which the gun cools in time. */
    static final double RECOOL_BONUS = 0.5;

    /** Paid per unit of power. */
    static final double POWER_COST = 0.05;

    /** Paid per tick of delay. */
    static final double DELAY_COST = 0.004;

    /** Most the gun turns in a tick. */
    static final double MAX_GUN_TURN = Math.toRadians(20.0);

    private CrossShot() {}

    /** A crossing shot and its score. */
    static final class Shot {
        long fireTime;
        long meetTurn;
        double angle;
        double forgiven;
        double power;
        double x;
        double y;
        double score;
    }

    /** A bullet in flight: where and when it started, how fast, and which way. */
    static final class Flight {
        final double ox;
        final double oy;
        final long time;
        final double speed;
        final double dx;
        final double dy;

        Flight(double ox, double oy, long time, double speed, double heading) {
            this.ox = ox;
            this.oy = oy;
            this.time = time;
            this.speed = speed;
            this.dx = Math.sin(heading);
            this.dy = Math.cos(heading);
        }
    }

    /** The turn limits, and what has already been committed to us. */
    static final class Limits {
        long now;
        long earliest;
        long lastTurn;
        double gunHeading;
        double minPower;
        double maxPower;
        double affordable;
        double coolingRate;
        long coolBy;
        // Fire ticks in [blockedFrom, blockedTo] are skipped; the defaults leave the range empty.
        long blockedFrom = 1;
        long blockedTo = 0;
    }

    /** The best-scoring shot from (x, y) that crosses the bullet, or null when none does. */
    static Shot best(Flight w, double x, double y, Limits limits) {
        Shot best = null;
        // Stop one tick before lastTurn so the shot has a tick left to fly, and look no further
        // than LOOK_AHEAD past now.
        long runUntil = Math.min(limits.lastTurn - 1, limits.now + LOOK_AHEAD);
        // Minimum power gives the fastest bullet and maximum power the slowest.
        double fastest = 20 - 3 * limits.minPower;
        double slowest = 20 - 3 * limits.maxPower;
        for (long f = limits.earliest; f <= runUntil; f++) {
            // With the defaults from 1 > to 0, no tick is skipped.
            if (f >= limits.blockedFrom && f <= limits.blockedTo) { continue; }
            // k is the tick whose flight segment we try to cross. It starts after both our fire
            // tick and his launch.
            for (long k = Math.max(f, w.time) + 1; k <= limits.lastTurn; k++) {
                // (startX, startY) is the bullet's position at the start of tick k, and (endX,
                // endY) its position at the end.
                double startX = w.ox + w.dx * w.speed * (k - 1 - w.time);
                double startY = w.oy + w.dy * w.speed * (k - 1 - w.time);
                double endX = w.ox + w.dx * w.speed * (k - w.time);
                double endY = w.oy + w.dy * w.speed * (k - w.time);
                double startDistance = Math.hypot(startX - x, startY - y);
                double endDistance = Math.hypot(endX - x, endY - y);

                // Once the bullet moves away from us it cannot be met any sooner.
                if (endDistance > startDistance) { break; }

                long n = k - f;
                // The slowest bullet that still reaches the segment's start by the end of the tick.
                double speed = n > 1 ? Math.min(fastest, (startDistance - MIN_OVERLAP) / (n - 1)) : fastest;
                // Reaching the segment in time would need more power than maxPower.
                if (speed < slowest - 1e-12) { continue; }
                // Even this speed cannot get MIN_OVERLAP past the segment's far end by the end of
                // tick k.
                if (speed * n < endDistance + MIN_OVERLAP) { continue; }
                speed = Math.max(speed, slowest);

                // The ring holds the distances our bullet covers during tick k.
                Shot s = cross(startX, startY, endX, endY, x, y,
                        speed * (n - 1), speed * n);
                if (s == null) { continue; }

                double turn = Math.abs(Angles.normalRelativeAngle(s.angle - limits.gunHeading));
                if (turn > MAX_GUN_TURN * (f - limits.now) + 1e-9) { continue; }

                s.fireTime = f;
                s.meetTurn = k;
                // The fastest speed maps straight to minPower, so rounding cannot shift it.
                s.power = speed >= fastest ? limits.minPower : (20 - speed) / 3;
                s.x = x;
                s.y = y;
                s.score = score(s.forgiven, s.power, f - limits.now, limits);
                if (best == null || s.score > best.score) { best = s; }
            }
        }
        return best;
    }

    /**
     * Example: 2.5e-6 forgiven, affordable power 1 and no cool deadline score 0.5 + 0.5 + 0.5 −
     * 0.05 − 0.004·delay.
     */
    static double score(double forgiven, double power, long delay, Limits limits) {
        double live = Math.min(1.0, forgiven / FORGIVEN_ENOUGH);
        if (power <= limits.affordable + 1e-9) { live += AFFORDABLE_BONUS; }
        // Gun heat after firing is 1 + power/5, e.g. 1.4 at power 2.
        long waitFor = CrossShield.coolTicks(1.0 + power / 5.0, limits.coolingRate);
        // A coolBy of Long.MAX_VALUE means no deadline, so the bonus is always given.
        if (limits.coolBy == Long.MAX_VALUE || limits.now + delay + waitFor <= limits.coolBy) {
            live += RECOOL_BONUS;
        }
        return live - POWER_COST * power - DELAY_COST * delay;
    }

    /**
     * The shot from (px, py) aimed at the middle of the part of segment a-b that lies in the
     * ring between rIn and rOut, or null when that part is too short, too close or has no width.
     */
    static Shot cross(double ax, double ay, double bx, double by, double px, double py,
                      double rIn, double rOut) {
        double sx = bx - ax;
        double sy = by - ay;
        double span = Math.hypot(sx, sy);
        if (span < 1e-9) { return null; }

        double ex = ax - px;
        double ey = ay - py;
        // Solves |e + t·seg|² = r² for t in [0, 1]. Here s = |seg|² and half is e·seg, giving
        // roots (-half ± √disc) / s.
        double s = sx * sx + sy * sy;
        double half = ex * sx + ey * sy;
        double rest = ex * ex + ey * ey;

        double discOut = half * half - s * (rest - rOut * rOut);
        // The segment's line misses the outer circle entirely.
        if (discOut < 0) { return null; }
        double b = Math.sqrt(discOut);
        double from = Math.max(0, (-half - b) / s);
        // from can end up past to. The length check below then rejects it.
        double to = Math.min(1, (-half + b) / s);

        // Where the inner circle splits the segment, keep the longer piece outside it.
        double discIn = half * half - s * (rest - rIn * rIn);
        // Without a positive inner radius, or when the line only touches the inner circle, nothing
        // is cut.
        if (rIn > 0 && discIn > 0) {
            double inner = Math.sqrt(discIn);
            double enter = (-half - inner) / s;
            double leave = (-half + inner) / s;
            double before = Math.min(to, enter) - from;
            double after = to - Math.max(from, leave);
            if (before >= after) {
                to = Math.min(to, enter);
            } else {
                from = Math.max(from, leave);
            }
        }
        // Just under MIN_OVERLAP, so a piece of exactly 8 survives rounding.
        if ((to - from) * span < 7.999999) { return null; }

        double x1 = ax + from * sx;
        double y1 = ay + from * sy;
        double x2 = ax + to * sx;
        double y2 = ay + to * sy;
        double mx = (x1 + x2) / 2;
        double my = (y1 + y2) / 2;
        if (Math.hypot(mx - px, my - py) < MIN_REACH) { return null; }

        double a1 = ShieldGeometry.bearing(px, py, x1, y1);
        double a2 = ShieldGeometry.bearing(px, py, x2, y2);
        // The signed angle the kept piece spans as seen from the shooter. The shot aims at its
        // middle and forgives half of it either way.
        double width = Angles.normalRelativeAngle(a1 - a2);
        // A zero width means the piece lies along our line of fire.
        if (Math.abs(width) < 1e-12) { return null; }

        Shot shot = new Shot();
        shot.angle = Angles.normalAbsoluteAngle(a2 + width / 2);
        shot.forgiven = Math.abs(width) / 2;
        return shot;
    }

    /**
     * Whether our bullet, fired from (sx, sy) at the given tick, angle and power, crosses the
     * flight's path on any tick up to {@code until}.
     */
    static boolean crosses(Flight flight, double sx, double sy, long fireTime,
                           double angle, double power, long until) {
        double bulletSpeed = 20 - 3 * power;
        double dx = Math.sin(angle);
        double dy = Math.cos(angle);

        // Each tick, our bullet's segment is tested against his bullet's segment for that same
        // tick.
        for (long k = Math.max(fireTime, flight.time) + 1; k <= until; k++) {
            double startX = flight.ox + flight.dx * flight.speed * (k - 1 - flight.time);
            double startY = flight.oy + flight.dy * flight.speed * (k - 1 - flight.time);
            double endX = flight.ox + flight.dx * flight.speed * (k - flight.time);
            double endY = flight.oy + flight.dy * flight.speed * (k - flight.time);

            double travelIn = bulletSpeed * (k - 1 - fireTime);
            double travelOut = bulletSpeed * (k - fireTime);

            if (intersect(sx + dx * travelIn, sy + dy * travelIn,
                    sx + dx * travelOut, sy + dy * travelOut,
                    startX, startY, endX, endY)) { return true; }
        }
        return false;
    }

    /** Do the two segments cross strictly inside both. */
    static boolean intersect(double p1x, double p1y, double p2x, double p2y,
                             double q1x, double q1y, double q2x, double q2y) {
        double d1 = side(q1x, q1y, q2x, q2y, p1x, p1y);
        double d2 = side(q1x, q1y, q2x, q2y, p2x, p2y);
        double d3 = side(p1x, p1y, p2x, p2y, q1x, q1y);
        double d4 = side(p1x, p1y, p2x, p2y, q2x, q2y);
        // Touching at an end or running collinear does not count as a crossing.
        return d1 * d2 < 0 && d3 * d4 < 0;
    }

    private static double side(double ax, double ay, double bx, double by, double px, double py) {
        // Twice the signed area of a, b, p. Its sign tells which side of the line a-b p lies on.
        return (bx - ax) * (py - ay) - (by - ay) * (px - ax);
    }
}
