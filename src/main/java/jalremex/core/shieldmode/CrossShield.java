package jalremex.core.shieldmode;

import jalremex.core.physics.Angles;

/**
 * Plans a shot of ours that crosses the enemy's bullet in flight, learns which of his candidate
 * aims he fires along, and picks the side to step to off a bullet's line.
 */
final class CrossShield {

    /** Slots of the enemy's candidate aims. */
    static final int PREV = 0;
    /**
     * Slot indices into the guess arrays. N matches PRIOR.length, which Aim loops over.
     */
    static final int PREV_TURN = 1;
    static final int FIRE = 2;
    static final int PROJ = 3;
    static final int N = 4;
    /** How his aim was graded: only his recent waves rank what his gun does now. */
    static final int KEPT = 48;
    /** Errors this close are one aim. */
    static final double CLUSTER = 4e-5;
    /** A small standing preference among the slots, used to break near ties. */
    private static final double[] PRIOR = { 0.004, 0.003, 0.002, 0.001 };
    /** Angular tolerance at which a crossing counts as fully forgiving. */
    static final double TOLERANCE = 5e-6;
    /** Closest our crossing point may come to us. */
    static final double SAFE = 30.0;
    /** Least overlap of the two bullets' paths in a tick. */
    static final double OVERLAP = 8.0;
    /** Penalty for firing near the tick he is expected to aim. */
    static final double AIM_OFF_SPOT = 0.3;
    /** Fire ticks scanned past the earliest. */
    static final int FIRE_WINDOW = 15;
    /**
     * The most the gun turns in a tick.
     */
    private static final double GUN_RATE = Math.toRadians(20.0);
    /**
     * This is a hair below 19.7, the speed of a 0.1-power bullet, so the derived power stays at or
     * just above 0.1.
     */
    private static final double TOP_SPEED = 19.699999999;

    private CrossShield() {}

    /** His aim modes, each graded by how tightly his recent errors against it bunch. */
    static final class Aim {
        /**
         * errors[i] is a ring per slot written at count[i] % KEPT. count[i] counts every wave
         * learnt, so slots with NaN guesses fill more slowly.
         */
        private final double[][] errors = new double[PRIOR.length][KEPT];
        private final int[] count = new int[PRIOR.length];

        /** Records one wave's guesses against the heading he actually fired on. */
        void learn(double[] base, double heading) {
            for (int i = 0; i < PRIOR.length; i++) {
                if (Double.isNaN(base[i])) { continue; }
                errors[i][count[i] % KEPT] = Angles.normalRelativeAngle(heading - base[i]);
                count[i]++;
            }
        }

        /** His heading from the best-supported guess, or NaN when no guess is available. */
        double predict(double[] base) {
            int best = -1;
            double score = -1;
            double offset = 0;
            double[] c = new double[2];
            for (int i = 0; i < PRIOR.length; i++) {
                if (Double.isNaN(base[i])) { continue; }
                // Only the held waves are graded, never more than KEPT.
                int n = Math.min(count[i], KEPT);
                double share = 0;
                double centre = 0;
                if (n > 0) {
                    cluster(errors[i], n, c);
                    centre = c[0];
                    // share is the fraction of held waves inside the winning bunch, from 0 to 1.
                    share = c[1] / n;
                }
                // The prior only breaks near ties in favour of the earlier slots.
                double value = share + PRIOR[i];
                // The priors differ by 0.001. A later slot must beat an earlier one's share by
                // more than that gap to win, and an exact score tie keeps the earlier slot.
                if (value > score) { score = value; best = i; offset = centre; }
            }
            // This is NaN only when every guess is NaN.
            return best < 0 ? Double.NaN : base[best] + offset;
        }

        /**
         * Finds the largest bunch of errors and writes its centre and size into {@code c}.
         * The bunch around zero wins whenever it is at least as large.
         */
        private static void cluster(double[] e, int n, double[] c) {
            int strength = 0;
            double where = 0;

            // Each error counts its neighbours within CLUSTER. A tie goes to the error nearer
            // zero. Every error counts itself, so where is always a real error and held is at
            // least 1.
            for (int j = 0; j < n; j++) {
                int reach = 0;
                for (int i = 0; i < n; i++) {
                    if (Math.abs(e[i] - e[j]) <= CLUSTER) { reach++; }
                }
                if (reach > strength
                        || reach == strength && Math.abs(e[j]) < Math.abs(where)) { strength = reach; where = e[j]; }
            }

            int hits = 0;
            double in = 0;
            int held = 0;
            for (int i = 0; i < n; i++) {
                if (Math.abs(e[i]) <= CLUSTER) { hits++; }
                if (Math.abs(e[i] - where) <= CLUSTER) { in += e[i]; held++; }
            }

            // The zero bunch spans ±CLUSTER. It wins on a tie and then reports a centre of exactly
            // 0.
            if (hits >= strength) { c[0] = 0; c[1] = hits; return; }
            c[0] = in / held;
            c[1] = strength;
        }
    }

    /** A planned crossing shot. */
    static final class Shot {
        long fireTime;
        double power;
        double angle;
        double tolerance;
    }

    /** What the planner needs to know about the current turn. */
    static final class View {
        long now;
        double coolingRate;
        double gunHeading;
        double energy;
        double enemyEnergy;
        long earliest;
        long enemyAim;
        long enemyPeriod;
        long readyBy;
        double fieldWidth;
        double fieldHeight;
    }

    /**
     * Chooses when, how hard and where to fire so that our bullet crosses his wave's bullet,
     * or null when no such shot fits.
     */
    static Shot plan(double x, double y, long waveTime, double enemyPower, double heading,
                     double ox, double oy, boolean offSpot, View view) {
        double hx = Math.sin(heading);
        double hy = Math.cos(heading);
        // His bullet's speed from its power, e.g. power 2 gives 14.
        double vel = 20 - 3 * enemyPower;
        // The direction back along his bullet toward where it was fired.
        double backward = heading + Math.PI;

        // Never spend the last 0.05 of our energy, and never go above power 3.
        double maxPower = Math.min(3.0, view.energy - 0.05);

        if (maxPower < 0.1) { return null; }

        // His power scaled by our share of energy, kept between 0.1 and just under his power.
        // Example: power 2, our energy 30 and his 60 give 1.0.
        double affordable = Math.max(0.1, Math.min(enemyPower - 0.001,
                enemyPower * view.energy / Math.max(view.enemyEnergy, 0.1)));

        // Distance from his firing point to us plus 40. A bullet that has gone further than this
        // has passed us.
        double reach = Math.hypot(x - ox, y - oy) + 40;
        double bestScore = Double.NEGATIVE_INFINITY;
        Shot best = null;

        for (long f = view.earliest; f <= view.earliest + FIRE_WINDOW; f++) {
            double first = vel * (f + 1 - waveTime);
            // Later fire ticks find his bullet even further along. So once it is within SAFE of us
            // or past reach, none of them can work.
            if (Math.hypot(x + hx * first - ox, y + hy * first - oy) < SAFE || first > reach) { break; }
            for (long c = f + 1; ; c++) {
                double distC = vel * (c - waveTime);
                if (distC > reach || Math.hypot(x + hx * distC - ox, y + hy * distC - oy) < SAFE) { break; }
                double distIn = distC - vel;
                // His bullet has not left its origin yet during this tick.
                if (distIn <= 0) { continue; }

                double dIn = Math.hypot(ox - (x + hx * distIn), oy - (y + hy * distIn));
                double dOut = Math.hypot(ox - (x + hx * distC), oy - (y + hy * distC));
                double near = Math.min(dIn, dOut);
                double far = Math.max(dIn, dOut);
                // m is how many ticks our bullet has flown by the end of tick c.
                long m = c - f;
                // Even the fastest bullet cannot get OVERLAP past the near end of his segment.
                if (TOP_SPEED * m < near + OVERLAP) { continue; }

                // The slowest bullet that still reaches the far end of his bullet's tick segment.
                double speed = m > 1 ? Math.min(TOP_SPEED, (far - OVERLAP) / (m - 1)) : TOP_SPEED;
                // Speeds up to 11 would need power 3 or more.
                if (speed < 11.000000001) { break; }
                double power = Math.max(0.1, (20 - speed) / 3);
                // Recompute the speed from the clamped power so the geometry uses a bullet speed
                // that can actually be fired.
                speed = 20 - 3 * power;
                if (power > maxPower) { continue; }

                // The midpoint of where our tick-m reach [speed·(m-1), speed·m] overlaps his
                // segment's distances [near, far].
                double meet = (Math.max(near, speed * (m - 1)) + Math.min(far, speed * m)) / 2;
                // Where the meeting falls along his tick segment, kept between 5% and 95%. It is
                // 0.5 when both ends are equally far.
                double share = Math.abs(dOut - dIn) > 1e-9
                        ? Math.max(0.05, Math.min(0.95, (meet - dIn) / (dOut - dIn))) : 0.5;
                double rMid = distIn + share * vel;
                double mx = x + hx * rMid;
                double my = y + hy * rMid;
                // The fraction of our tick m at which our bullet reaches the midpoint. Shots near
                // either end of the tick are rejected.
                double phase = Math.hypot(ox - mx, oy - my) / speed - (m - 1);
                if (phase < 0.02 || phase > 0.98 || !inField(mx, my, 2.0, view)) { continue; }

                double a = Math.atan2(mx - ox, my - oy);
                double deflect = Math.abs(Angles.normalRelativeAngle(a - view.gunHeading));
                // The gun must be able to turn onto a by tick f. Firing this tick needs it already
                // on target.
                if (deflect > GUN_RATE * (f - view.now) - 1e-9) { continue; }

                double spread = Math.abs(Angles.normalRelativeAngle(a - backward));
                // This is zero when our shot runs along his bullet's line either way. It grows
                // with the smaller margin left along either bullet's tick.
                double tolerance = Math.sin(spread)
                        * Math.min(Math.min(phase, 1 - phase) * speed, Math.min(share, 1 - share) * vel) / rMid;

                double score = Math.min(tolerance, TOLERANCE) / TOLERANCE;
                if (power <= affordable) { score += 0.5; }
                // Prefer the shot that leaves the gun cool again by the time it is needed.
                if (f + coolTicks(1 + power / 5.0, view.coolingRate) <= view.readyBy) { score += 0.5; }
                // Prefer the cheaper and the earlier shot.
                score -= 0.02 * power + 0.01 * (f - view.earliest);
                // Avoid firing around the ticks he is expected to aim.
                if (offSpot && f + 2 >= view.enemyAim
                        && Math.floorMod(view.enemyAim - f, Math.max(1L, view.enemyPeriod)) <= 2) {
                    score -= AIM_OFF_SPOT;
                }

                // Strict comparison keeps the earlier fire and crossing tick on ties. The one Shot
                // is reused in place.
                if (score > bestScore) {
                    bestScore = score;
                    if (best == null) { best = new Shot(); }
                    best.fireTime = f;
                    best.power = power;
                    best.angle = a;
                    best.tolerance = tolerance;
                }
            }
        }
        return best;
    }

    /**
     * Which way along our heading to step to move away from the bullet's line; when we are
     * nearly on it the tie side is taken.
     */
    static int stepSide(double x, double y, double bulletHeading,
                        double tx, double ty, double heading, double room, int tieSide, View view) {
        double bx = Math.sin(bulletHeading);
        double by = Math.cos(bulletHeading);
        double hx = Math.sin(heading);
        double hy = Math.cos(heading);
        // The signed distance of the target from the bullet's line, in the field's units.
        double anchor = bx * (ty - y) - by * (tx - x);
        // The sine between the bullet and our heading. Stepping side·room along the heading
        // changes that distance by side·parallel·room, so this sign moves us away.
        double parallel = bx * hy - by * hx;
        int side = Math.abs(anchor) < 0.05 ? tieSide : anchor * parallel >= 0 ? 1 : -1;

        double stepX = tx + hx * side * room;
        double stepY = ty + hy * side * room;

        // If that step leaves the field, step the other way.
        return inField(stepX, stepY, 18.5, view) ? side : -side;
    }

    /** Ticks until the given gun heat has cooled away at the given rate, capped at 400. */
    static int coolTicks(double heat, double rate) {
        // Example: heat 1.5 at rate 0.5 takes 3 ticks. Heat of 0 or less takes 0, and a rate of 0
        // or less runs to the 400 cap.
        int ticks = 0;
        while (heat > 0 && ticks < 400) {
            heat -= rate;
            ticks++;
        }
        return ticks;
    }

    /** Inside the field by the margin; without a known field size every point counts as inside. */
    private static boolean inField(double x, double y, double margin, View view) {
        // NaN in either field size means the size is unknown.
        if (!Double.isNaN(view.fieldWidth) && !Double.isNaN(view.fieldHeight)) {
            return x >= margin && y >= margin && x <= view.fieldWidth - margin && y <= view.fieldHeight - margin;
        }
        return true;
    }
}
