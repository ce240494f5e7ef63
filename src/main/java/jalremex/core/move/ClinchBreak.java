/*
 * Picks and drives an escape heading while the enemy is close. update applies the 62/110
 * hysteresis and has to be called each tick to keep the active flag current. heading scores sweep
 * headings by how far their wall-limited end point lies from the enemy, and falls back to cardinal
 * headings when the best one has no room. move turns that heading into speed, turn and distance
 * orders; the active flag is the only state and initRound clears it.
 */
package jalremex.core.move;

import jalremex.core.model.BotOrders;
import jalremex.core.model.RobotState;
import jalremex.core.physics.Angles;
import jalremex.core.physics.BattleField;
import jalremex.core.physics.DiaUtils;

import java.awt.geom.Point2D;

/**
 * In-clinch escape: while the enemy is very close, run along the heading (within a spread around
 * the away bearing) whose end point lies farthest from the enemy. If no such heading has room to
 * move, fall back to the cardinal heading that stays body-clear of the enemy.
 */
public final class ClinchBreak {

	/** Range band with hysteresis: start below START, release above RELEASE. */
	public static final double START = 62.0;
	public static final double RELEASE = 110.0;

	/** Longest run considered per heading. */
	static final double RUN = 120.0;
	/** Sweep per side around the away bearing. */
	static final double SPREAD = Math.toRadians(75.0);

	static final double STEP = Math.toRadians(15.0);
	/** An enemy bearing within this of a side counts as that side pointing at the enemy. */
	static final double TOWARD = Math.toRadians(85.0);

	private final BattleField battleField;
	private boolean active;

	public ClinchBreak(BattleField battleField) {
		this.battleField = battleField;
	}

	public void initRound() {
		active = false;
	}

	public boolean update(double distance) {
		// Between 62 and 110 the previous state is kept, so a distance of 90 stays active if it
		// was active and stays off if it was off.
		if (distance < START) {
			active = true;
		} else if (distance > RELEASE) {
			active = false;
		}
		return active;
	}

	/**
	 * The escape heading: over the sweep around the away bearing, the heading whose run end point
	 * lies farthest from the enemy.
	 */
	public double heading(Point2D.Double me, Point2D.Double enemy) {
		double away = DiaUtils.absoluteBearing(enemy, me);
		double best = away;
		double bestRun = 0;
		double bestScore = Double.NEGATIVE_INFINITY;
		// round(75 / 15) = 5, so 11 headings are tried, 15° apart, from away - 75° to away + 75°.
		int steps = (int) Math.round(SPREAD / STEP);
		for (int i = 0; i <= 2 * steps; i++) {
			// away, +1δ, -1δ, +2δ, -2δ, ... Strict > takes the earlier candidate on ties.
			int k = ((i + 1) / 2) * (i % 2 == 0 ? 1 : -1);
			double h = away + k * STEP;
			double run = Math.min(RUN, wallRun(me, h));
			double score = DiaUtils.project(me, h, run).distance(enemy);
			if (score > bestScore + 1e-9) {
				bestScore = score;
				best = h;
				bestRun = run;
			}
		}
		// Only the run of the best-scoring heading is tested. If that run is under 1 px, the sweep
		// counts as blocked even when another heading had room.
		if (bestRun >= 1.0) {
			return best; // an open lane, nothing beats it
		}

		// No room along the sweep: try the four cardinal headings, stopping short of the enemy's body.
		double wallScore = Double.NEGATIVE_INFINITY;
		double wallBest = best;
		for (int q = 0; q < 4; q++) {
			double h = q * Math.PI / 2; // cardinal only
			double run = bodyRun(me, h, Math.min(RUN, wallRun(me, h)), enemy);
			double score = DiaUtils.project(me, h, run).distance(enemy);
			// A cardinal heading needs at least 1 px of run. If none has that, the sweep result
			// best is returned unchanged.
			if (run >= 1.0 && score > wallScore) {
				wallScore = score;
				wallBest = h;
			}
		}
		return wallBest;
	}

	/** Walk along heading until we are about to overlap with the enemy body (36 px box). */
	static double bodyRun(Point2D.Double from, double heading, double run, Point2D.Double enemy) {
		// Walks in 2 px steps and returns the last clear step. An overlap at the first step (d =
		// 2) gives 0, and a run under 2 px is returned as it is.
		for (double d = 2.0; d <= run; d += 2.0) {
			Point2D.Double p = DiaUtils.project(from, heading, d);
			if (Math.abs(p.x - enemy.x) < 36.0 && Math.abs(p.y - enemy.y) < 36.0) {
				return d - 2.0;
			}
		}
		return run;
	}

	/** Distance from `from` along `heading` until the hitbox edge (18 px) hits a wall. */
	double wallRun(Point2D.Double from, double heading) {
		double sin = Math.sin(heading);
		double cos = Math.cos(heading);
		double run = Double.POSITIVE_INFINITY;
		// sin drives x and cos drives y, so heading 0 points along +y. Example: with width 800, x
		// = 700 and heading π/2, the run is 800 - 18 - 700 = 82.
		if (sin > 1e-9) run = Math.min(run, (battleField.width - 18.0 - from.x) / sin);
		if (sin < -1e-9) run = Math.min(run, (18.0 - from.x) / sin);
		if (cos > 1e-9) run = Math.min(run, (battleField.height - 18.0 - from.y) / cos);
		if (cos < -1e-9) run = Math.min(run, (18.0 - from.y) / cos);
		// A start already inside the 18 px margin yields a negative distance, which is clamped to
		// 0.
		return Math.max(0.0, run);
	}

	private static final double TARGET_SPEED = 8.0;

	/**
	 * Writes the escape order: max speed, turn toward `heading(...)` the shorter way, 100 px.
	 */
	public void move(BotOrders.Builder orders, RobotState me, Point2D.Double enemy) {
		double go = heading(me.location, enemy);
		double toEnemy = DiaUtils.absoluteBearing(me.location, enemy);
		double frontTurn = Angles.normalRelativeAngle(go - me.heading);
		double backTurn = Angles.normalRelativeAngle(go - me.heading - Math.PI);
		// An enemy within 85° of the bow means the front points at it; the same test on the
		// heading turned by π checks the back.
		boolean frontAtEnemy = Math.abs(Angles.normalRelativeAngle(toEnemy - me.heading)) < TOWARD;
		boolean backAtEnemy = Math.abs(Angles.normalRelativeAngle(toEnemy - me.heading - Math.PI)) < TOWARD;
		// shorter way, except when the chosen side points at the enemy and the other side does not
		boolean front = Math.abs(frontTurn) <= Math.abs(backTurn);
		// Example: a front turn of 10° against a back turn of -170° picks the front, but if the
		// front faces the enemy and the back does not, the bot drives backwards instead.
		if (front && frontAtEnemy && !backAtEnemy) {
			front = false;
		} else if (!front && backAtEnemy && !frontAtEnemy) {
			front = true;
		}
		orders.maxVelocity(TARGET_SPEED);
		orders.turnRight(front ? frontTurn : backTurn);
		orders.ahead(front ? 100.0 : -100.0);
	}
}
