package jalremex.core.move;

import jalremex.core.model.BotOrders;
import jalremex.core.model.RobotState;
import jalremex.core.physics.Angles;
import jalremex.core.physics.BattleField;
import jalremex.core.physics.DiaUtils;
import jalremex.core.physics.MovementPredictor;

import java.awt.geom.Point2D;
import java.util.ArrayDeque;

import robocode.Rules;

/// Ram escape. Picks the heading that keeps us furthest from a ramming enemy over a short
/// forward sim, and, when dodging, steers around the enemy's bullets in flight.
public final class RamEscape {
    /// Candidate headings, evenly spaced around the circle.
    static final int HEADINGS = 24;

    /// Forward sim length in ticks.
    static final int HORIZON = 20;

    /// Stick length for wall smoothing.
    private static final double WALL_STICK = 160.0;
    /// Scores closer than this count as a tie.
    private static final double TIE = 4.0;

    private final BattleField battleField;
    private final MovementPredictor predictor;

    private double lastHeading = Double.NaN;

    /// Enemy shots in flight. Fixed shots are {fired, ex, ey, speed, headOn, linear, circular};
    /// learned shots are {fired, ex, ey, speed, 3 angles, 3 weights, 3 x 3 (sin, cos) fan rays}.
    private final ArrayDeque<double[]> shots = new ArrayDeque<>();

    /// Set by {@link #move}: look further ahead and score headings against the shots in flight.
    private boolean dodge;

    /// The shots flattened once per {@link #choose}, so {@link #hits} allocates nothing.
    private final double[][] shotArray = new double[MAX_SHOTS][];
    private final double[] step = new double[6];
    private final Point2D.Double stepAt = new Point2D.Double();
    private int shotCount;

    /// Whether any fixed-ray or learned-ray shots are in flight.
    private boolean anyFixed;
    private boolean anyLearned;

    private static final double REJECT_SLACK = 1.0;

    static final boolean FORCE_CIRCULAR = false;
    /// Also aim a fixed ray at our circular intercept, using our measured turn rate.
    private boolean circular;
    private double prevHeading = Double.NaN;
    private long prevTime;
    private double turnRate;

    static final boolean FORCE_LEARNED = false;
    /// Cost of crossing a learned ray, scaled by its weight.
    static final double LEARNED_COST = 240.0;
    /// Half-width of the fan around each learned ray.
    static final double LEARNED_FAN = Math.toRadians(3.0);
    private static final int RAY_BASE = 10;

    public RamEscape(BattleField battleField, MovementPredictor predictor) {
        this.battleField = battleField;
        this.predictor = predictor;
    }

    public void initRound() {
        lastHeading = Double.NaN;
        shots.clear();
        bendFrom = Double.NaN;
        bendUntil = Long.MIN_VALUE;
        prevHeading = Double.NaN;
        turnRate = 0;
    }

    public double lastHeading() {
        return lastHeading;
    }

    public void move(BotOrders.Builder orders, RobotState me, RobotState enemy) {
        move(orders, me, enemy, false);
    }

    /// {@code dodge}: score headings against the shots in flight — see {@link #dodge}.
    public void move(BotOrders.Builder orders, RobotState me, RobotState enemy, boolean dodge) {
        this.dodge = dodge;
        if (!Double.isNaN(prevHeading) && me.time > prevTime) {
            // Turn rate is averaged over any skipped ticks. For example, 0.1 rad over 2 ticks
            // gives 0.05 rad per tick.
            turnRate = Angles.normalRelativeAngle(me.heading - prevHeading) / (me.time - prevTime);
        }
        prevHeading = me.heading;
        prevTime = me.time;
        // drop shots that have flown more than 1000px
        while (!shots.isEmpty() && (me.time - shots.peekFirst()[0]) * shots.peekFirst()[3] > 1000) shots.removeFirst();

        double heading = choose(me, enemy);
        orders.maxVelocity(8.0);
        DiaUtils.setBackAsFront(orders, me.heading, heading);
    }

    public void onEnemyShot(long fireTime, double enemyX, double enemyY, double power, RobotState me) {
        onEnemyShot(fireTime, enemyX, enemyY, power, me, null);
    }

    /// {@code aims}: the candidate aims handed to the learned model, or null.
    public void onEnemyShot(long fireTime, double enemyX, double enemyY, double power, RobotState me, double[] aims) {
        double bulletSpeed = Rules.getBulletSpeed(power);
        // Angles run from +y toward +x, matching the sin-for-x and cos-for-y used throughout.
        double lead = Math.atan2(me.location.x - enemyX, me.location.y - enemyY);
        // linear intercept: our current heading and velocity held until the bullet reaches us
        double ex = me.location.x, ey = me.location.y;
        // If the bullet never catches us within 99 ticks, the position at tick 99 is used.
        // Positions are clamped 18 px from each wall.
        for (int t = 1; t < 100; t++) {
            ex = DiaUtils.limit(18, me.location.x + Math.sin(me.heading) * me.velocity * t, battleField.width - 18);
            ey = DiaUtils.limit(18, me.location.y + Math.cos(me.heading) * me.velocity * t, battleField.height - 18);
            if (Point2D.distance(enemyX, enemyY, ex, ey) <= bulletSpeed * t) break;
        }
        // circular intercept: keep turning at our measured rate
        double circular = Double.NaN;
        if (this.circular) {
            double cx = me.location.x, cy = me.location.y;
            // when backing, we travel opposite to the hull heading
            double h = me.velocity < 0 ? me.heading + Math.PI : me.heading;
            double v = Math.abs(me.velocity);
            for (int t = 1; t < 100; t++) {
                h += turnRate;
                cx = DiaUtils.limit(18, cx + Math.sin(h) * v, battleField.width - 18);
                cy = DiaUtils.limit(18, cy + Math.cos(h) * v, battleField.height - 18);
                if (Point2D.distance(enemyX, enemyY, cx, cy) <= bulletSpeed * t) break;
            }
            circular = Math.atan2(cx - enemyX, cy - enemyY);
        }
        if (bend) {
            // the direction we are travelling at the fire
            bendFrom = Angles.normalAbsoluteAngle(me.velocity < 0 ? me.heading + Math.PI : me.heading);
            bendUntil = fireTime + BEND_TICKS;
        }
        // keep at most MAX_SHOTS; the oldest goes first
        if (shots.size() >= MAX_SHOTS) shots.removeFirst();
        // use the learned rays when the model has them, else the fixed ones
        double[] rays = model == null ? null : model.rays(aims);
        if (rays != null) {
            // three angles, three weights, then the sin/cos of a three-ray fan around each angle
            double[] shot = new double[RAY_BASE + 3 * 3 * 2];
            shot[0] = fireTime; shot[1] = enemyX; shot[2] = enemyY; shot[3] = bulletSpeed;
            for (int b = 0; b < 3; b++) {
                shot[4 + b] = rays[2 * b]; shot[7 + b] = rays[2 * b + 1];
                for (int j = -1; j <= 1; j++) {
                    double a = rays[2 * b] + j * LEARNED_FAN;
                    // Fan ray j of band b lives at 10 + 6b + 2j'. For b = 1 and j = 0, that is
                    // entries 18 and 19.
                    shot[RAY_BASE + 6 * b + 2 * (j + 1)] = Math.sin(a);
                    shot[RAY_BASE + 6 * b + 2 * (j + 1) + 1] = Math.cos(a);
                }
            }
            shots.addLast(shot);
            // A learned shot carries no fixed rays, so hits never scores it.
            return;
        }
        shots.addLast(new double[] {fireTime, enemyX, enemyY, bulletSpeed, lead,
                Math.atan2(ex - enemyX, ey - enemyY), circular});
    }

    public void setLearned(boolean on) {
        if (!on) {
            model = null;
        } else if (model == null) {
            model = new ShotModel();
        }
    }

    /**
     * Resets the learned scores only while learning is on.
     */
    public void forgetLearned() {
        if (model != null) {
            model = new ShotModel();
        }
    }

    public ShotModel learned() {
        return model;
    }

    public void setCircular(boolean on) {
        circular = on;
    }

    /// The learned aim model; null when off — see {@link ShotModel}.
    private ShotModel model;

    /// Most shots kept in flight.
    static final int MAX_SHOTS = 4;
    /// Forward sim length in ticks while dodging shots.
    static final int SHOT_HORIZON = 45;
    /// Cost of a heading that crosses a fixed ray, in pixels of distance.
    static final double HIT_COST = 60;

    /// Half-width of our box against fixed rays.
    static final double HIT_BOX = 22.0;
    private double hitCost = HIT_COST;

    public void setHeavy(boolean on) {
        // Heavy doubles the fixed-ray cost to 120.
        hitCost = on ? HIT_COST * 2 : HIT_COST;
    }

    double lastCircularLead() {
        double[] s = shots.peekLast();
        // NaN when there are no shots, when the last shot is a learned one, or when the circular
        // aim was off at the last fire.
        return s == null || s.length > 7 ? Double.NaN : Angles.normalRelativeAngle(s[6] - s[5]);
    }

    int shotsInFlight() {
        return shots.size();
    }

    double choose(RobotState me, RobotState enemy) {
        // flatten once per tick, not per candidate
        shotCount = 0;
        anyFixed = false;
        anyLearned = false;
        for (double[] s : shots) {
            shotArray[shotCount++] = s;
            if (s.length > RAY_BASE) anyLearned = true;
            else anyFixed = true;
        }
        // Bend applies for BEND_TICKS after the last fire, and only if one was recorded with bend
        // on.
        boolean b = bend && !Double.isNaN(bendFrom) && me.time <= bendUntil;
        double heading = choose(me, enemy, b);
        // when the bend leaves no heading, choose again without it
        return Double.isNaN(heading) ? choose(me, enemy, false) : heading;
    }

    private double choose(RobotState me, RobotState enemy, boolean bending) {
        boolean any = false;
        double bestMin = Double.NEGATIVE_INFINITY, bestAvg = Double.NEGATIVE_INFINITY, bestStep = Double.POSITIVE_INFINITY;
        // Directly away from the enemy. It is kept only if no candidate ever wins.
        double best = DiaUtils.absoluteBearing(enemy.location, me.location);
        for (int i = 0; i < HEADINGS; i++) {
            double a = 2 * Math.PI * i / HEADINGS;
            for (int sign = 1; sign >= -1; sign -= 2) {
                // a heading that can only lose by more than a tie is not worth a full sim
                double[] score = play(me, enemy, a, sign, bestMin - TIE);
                if (score == null) continue;

                // not pushed off a wall: smooth the other way instead, which also ends this heading's loop
                if (score[2] == 0 && sign == 1) sign = -1;
                double heading = battleField.wallSmoothing(me.location, a, sign, WALL_STICK);

                // while bending, skip headings close to the direction we had at the fire
                if (bending && Math.abs(Angles.normalRelativeAngle(heading - bendFrom)) < BEND) continue;

                double turn = Double.isNaN(lastHeading) ? 0 : Math.abs(Angles.normalRelativeAngle(heading - lastHeading));
                // Compared in order: min distance, then average distance, then the smallest turn
                // from last tick's heading. Differences within TIE fall through to the next key.
                boolean better = score[0] > bestMin + TIE ? true
                        : score[0] < bestMin - TIE ? false
                        : score[1] > bestAvg + TIE ? true
                        : score[1] < bestAvg - TIE ? false
                        : turn < bestStep;
                if (better) {
                    any = true;
                    // A tie winner with a lower min does not lower bestMin, so the pruning floor
                    // never drops. The average and turn are replaced outright.
                    bestMin = Math.max(bestMin, score[0]);
                    bestAvg = score[1]; bestStep = turn; best = heading;
                }
            }
        }
        // NaN tells the caller to retry without the bend. lastHeading is left unchanged here.
        if (!any && bending) return Double.NaN;
        lastHeading = best;
        return best;
    }

    /// Simulate the approach of an enemy pursuing us at full speed. Returns {min distance to the
    /// enemy less hit penalties, average distance, 1 if wall smoothing bent our path}, or null
    /// once this heading can't beat {@code floor}.
    private double[] play(RobotState me, RobotState enemy, double a, int sign, double floor) {
        double[] us = step;
        us[0] = me.location.x; us[1] = me.location.y; us[2] = me.heading; us[3] = me.velocity;
        Point2D.Double at = stepAt;
        double ex = enemy.location.x, ey = enemy.location.y;
        // the enemy's direction of travel
        double eh = (enemy.velocity < 0 ? Angles.normalAbsoluteAngle(enemy.heading + Math.PI) : enemy.heading);
        double ev = Math.abs(enemy.velocity);
        double min = Double.POSITIVE_INFINITY, sum = 0;
        double pushedOff = 0;
        int hit = 0;
        long learned = 0;
        int hitBelow = 0; long learnedBelow = 0; double penalty = 0;
        int horizon = (dodge && !shots.isEmpty()) ? SHOT_HORIZON : HORIZON;
        for (int t = 0; t < horizon; t++) {
            at.x = us[0]; at.y = us[1];
            double go = battleField.wallSmoothing(at, a, sign, WALL_STICK);
            if (go != a) pushedOff = 1;
            double ox = us[0], oy = us[1];
            // Advances us in place, so play reuses the step buffer and is not reentrant.
            predictor.nextLocation(us, 8.0, go, false);
            // the enemy turns toward us at its speed-limited turn rate and accelerates to full speed
            double want = Math.atan2(us[0] - ex, us[1] - ey);
            // The turn limit comes from the enemy's speed before this tick's acceleration.
            double max = Rules.getTurnRateRadians(ev);
            eh += DiaUtils.limit(-max, Angles.normalRelativeAngle(want - eh), max);
            ev = Math.min(8.0, ev + 1.0);
            ex = DiaUtils.limit(18, ex + Math.sin(eh) * ev, battleField.width - 18);
            ey = DiaUtils.limit(18, ey + Math.cos(eh) * ev, battleField.height - 18);
            if (dodge) {
                if (anyFixed) hit |= hits(us[0], us[1], me.time + t + 1);
                // Learned rays are tested at our position from the start of the tick, and fixed
                // rays at the position after the step.
                if (model != null && anyLearned) learned |= learnedHits(me.time + t + 1, ox, oy);
                // recompute the penalty only when the hit set changes
                if (hit != hitBelow || learned != learnedBelow) {
                    hitBelow = hit; learnedBelow = learned;
                    penalty = hitPenalty(hit) + learnedPenalty(learned);
                }
            }
            // Ticks past HORIZON add neither distance nor average. The sum is still divided by
            // HORIZON, so averages stay comparable between the two horizons.
            if (t >= HORIZON) {
                // past the horizon only bullet hits count
                if (min - penalty < floor) return null;
                continue;
            }
            double d = Point2D.distance(us[0], us[1], ex, ey);
            min = Math.min(min, d);
            // Hit bits are only ever OR-ed in and min only shrinks, so min - penalty never rises
            // again. Once it drops below floor, this heading cannot recover.
            if (min < floor || min - penalty < floor) return null;
            sum += d;
        }
        return new double[] { min - hitPenalty(hit) - learnedPenalty(learned), sum / HORIZON, pushedOff };
    }

    /// Half-width of our box against learned rays.
    static final double LEARNED_BOX = 22.0;

    /// Does the ray from {@code (ox, oy)} along {@code (sin, cos)}, between distances {@code from}
    /// and {@code to}, pass through the box of half-width {@link #LEARNED_BOX} around {@code (x, y)}?
    static boolean crosses(double ox, double oy, double sin, double cos, double from, double to, double x, double y) {
        // Slab test: each axis narrows the distance range [lo, hi] along the ray to where it lies
        // inside the box. An axis the ray barely moves along is a plain inside or outside check.
        double lo = Math.max(0, from), hi = to;
        double dx = x - ox, dy = y - oy;
        if (Math.abs(sin) < 1e-9) { if (Math.abs(dx) >= LEARNED_BOX) return false; }
        else {
            double a = (dx - LEARNED_BOX) / sin, b = (dx + LEARNED_BOX) / sin;
            lo = Math.max(lo, Math.min(a, b)); hi = Math.min(hi, Math.max(a, b));
        }
        if (Math.abs(cos) < 1e-9) { if (Math.abs(dy) >= LEARNED_BOX) return false; }
        else {
            double a = (dy - LEARNED_BOX) / cos, b = (dy + LEARNED_BOX) / cos;
            lo = Math.max(lo, Math.min(a, b)); hi = Math.min(hi, Math.max(a, b));
        }
        return lo <= hi;
    }

    /// Learned rays crossing our box this tick, one bit per shot, band and fan ray.
    private long learnedHits(long t, double x, double y) {
        long mask = 0;
        for (int k = 0; k < shotCount; k++) {
            double[] s = shotArray[k];
            double flown = (t - s[0]) * s[3];
            double d = Point2D.distance(s[1], s[2], x, y);
            double slack = LEARNED_BOX * Math.sqrt(2) + REJECT_SLACK;
            // skip shots whose wave is not near us this tick
            if (flown < d - slack || flown - s[3] > d + slack || flown <= 0) continue;
            for (int b = 0; s.length > 7 && b < 3; b++) {
                if (Double.isNaN(s[4 + b])) continue;
                for (int j = 0; j < 3; j++) {
                // Bit 9*k + 3*b + j: shot k, band b, fan ray j. Shot 2, band 1, ray 2 gives bit
                // 23. Four shots use 36 bits, so MAX_SHOTS must stay at 7 or fewer for the long to
                // hold them.
                if (crosses(s[1], s[2], s[RAY_BASE + 6 * b + 2 * j], s[RAY_BASE + 6 * b + 2 * j + 1], flown - s[3], flown, x, y)) mask |= 1L << 9 * k + 3 * b + j;
                }
            }
        }
        return mask;
    }

    /// Weighted cost of the learned rays in {@code mask}; the centre ray counts double.
    private double learnedPenalty(long mask) {
        if (mask == 0) return 0;
        double p = 0; int k = 0;
        for (double[] s : shots) {
            if (s.length > 7) {
                for (int b = 0; b < 3; b++) {
                    for (int j = 0; j < 3; j++) {
                        // k counts every shot, fixed ones too, in deque order. This matches the
                        // flattening order in choose, so the bits line up with learnedHits. A
                        // centre ray of weight .5 costs 240 * .5 * .5 = 60.
                        if ((mask & 1L << 9 * k + 3 * b + j) == 0) continue;
                        p += LEARNED_COST * s[7 + b] * (j == 1 ? .5 : .25);
                    }
                }
            }
            k++;
        }
        return p;
    }

    /// Cost of the fixed rays in {@code mask}.
    private double hitPenalty(int mask) {
        if (mask == 0) return 0;
        double p = 0; int k = 0;
        for (double[] s : shots) {
            for (int b = 0; b < 3; b++) if ((mask & 1 << 3 * k + b) != 0) p += hitCost;
            k++;
        }
        return p;
    }

    /// Fixed rays whose bullet is inside our box at {@code (x, y)} at time {@code t}, one bit per
    /// shot and ray.
    private int hits(double x, double y, long t) {
        int mask = 0; int k = 0;
        for (double[] s : shotArray) {
            if (k == shotCount) break;
            double flown = (t - s[0]) * s[3];
            // skip shots whose wave is not near us this tick
            double gap = Math.abs(Point2D.distance(s[1], s[2], x, y) - flown);
            // Same window as for learned shots: about 32.1 px either side of the wave front.
            if (gap > HIT_BOX * Math.sqrt(2) + REJECT_SLACK || flown <= 0) { k++; continue; }
            for (int b = 0; s.length <= 7 && b < 3; b++) {
                if (Double.isNaN(s[4 + b])) continue;
                // The head-on ray (b = 0) is never fanned. The other two get three rays at -FAN, 0
                // and +FAN.
                int rays = fan && b > 0 ? 1 : 0;
                for (int j = -rays; j <= rays; j++) {
                    double a = s[4 + b] + j * FAN;
                    double bx = s[1] + Math.sin(a) * flown, by = s[2] + Math.cos(a) * flown;
                    // Bit 3*k + b: one bit per shot and band, so any of the three fan rays sets
                    // the same bit and costs once. Four shots use 12 bits of the int.
                    if (Math.abs(bx - x) < HIT_BOX && Math.abs(by - y) < HIT_BOX) mask |= 1 << 3 * k + b;
                }
            }
            k++;
        }
        return mask;
    }

    /// Half-width of the fan around the linear and circular rays.
    static final double FAN = Math.toRadians(4);
    private boolean fan;

    public void setFan(boolean on) { fan = on; }

    /// Bend: for a few ticks after a fire, avoid headings close to the direction we had then.
    public void setBend(boolean on) { bend = on; }

    static final double BEND = Math.toRadians(25);
    static final int BEND_TICKS = 10;
    private boolean bend;
    private double bendFrom = Double.NaN;
    private long bendUntil = Long.MIN_VALUE;
}
