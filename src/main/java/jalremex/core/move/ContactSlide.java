/*
 * Chooses and drives a sideways escape heading while the enemy is in contact range. update applies
 * the 50/80 hysteresis and clears the side on release. heading compares the best ladder heading on
 * each side of the away bearing and keeps the remembered side until its ray drops below 40 px, so
 * calling heading changes state. move issues full-speed orders toward that heading, and initRound
 * resets both the active flag and the side.
 */
package jalremex.core.move;

import jalremex.core.model.BotOrders;
import jalremex.core.model.RobotState;
import jalremex.core.physics.Angles;
import jalremex.core.physics.BattleField;
import jalremex.core.physics.DiaUtils;

import java.awt.geom.Point2D;

/**
 * Close-contact slide: while the enemy is in contact range, run sideways away from it on the side
 * with the longer ray to the wall, keeping that side until its ray gets short.
 */
public final class ContactSlide {

	/** Range band with hysteresis: start below START, release above RELEASE. */
	public static final double START = 50.0;
	public static final double RELEASE = 80.0;

	/** Longest run considered per heading. */
	static final double RUN = 200.0;

	/** Heading ladder per side, 45°..105° off the away bearing. */
	static final double MIN_OFF = Math.toRadians(45.0);

	static final double MAX_OFF = Math.toRadians(105.0);
	static final double STEP = Math.toRadians(15.0);

	/** Ray to the wall shorter than this on the current side → pick the side again. */
	static final double SHORT = 40.0;

	private final BattleField battleField;
	private boolean active;

	/** current slide side: 0 = none yet, 1 = clockwise, -1 = counter-clockwise */
	private int side;

	public ContactSlide(BattleField battleField) {
		this.battleField = battleField;
	}

	public void initRound() {
		active = false;
		side = 0;
	}

	public boolean update(double distance) {
		if (distance < START) {
			active = true;
		} else if (distance > RELEASE) {
			active = false;
			side = 0;
		}
		return active;
	}

	/** On this side of the away bearing, the ladder heading with the longest ray to the wall, and that ray. */
	double[] best(Point2D.Double me, double away, int s) {
		double bestHeading = away + s * MIN_OFF;
		// Starts below any possible run, because wallRun is at least 0, so the first offset always
		// sets bestHeading and bestRun.
		double bestRun = -1.0;
		// The offsets are 45°, 60°, 75°, 90° and 105°; the 1e-9 keeps 105° in despite rounding in
		// the repeated sum.
		for (double off = MIN_OFF; off <= MAX_OFF + 1e-9; off += STEP) {
			double h = away + s * off;
			double run = Math.min(RUN, wallRun(me, h));
			if (run > bestRun + 1e-9) { // strictly longer wins; ties keep the SMALLER offset
				bestRun = run;
				bestHeading = h;
			}
		}
		return new double[]{bestHeading, bestRun};
	}

	public double heading(Point2D.Double me, Point2D.Double enemy) {
		double away = DiaUtils.absoluteBearing(enemy, me);
		double[] cw = best(me, away, 1);
		double[] ccw = best(me, away, -1);
		// hysteresis: keep the side while it still has ≥ SHORT
		double sideRun = side == 0 ? 0.0 : (side == 1 ? cw[1] : ccw[1]);
		if (side == 0 || sideRun < SHORT) {
			// Ties go to side 1. Example: rays of 120 for side 1 and 200 for side -1 pick -1, and
			// -1 is kept while its ray stays at 40 or more, even if side 1 later becomes longer.
			side = cw[1] >= ccw[1] ? 1 : -1;
		}
		return side == 1 ? cw[0] : ccw[0];
	}

	/** Distance along `heading` until the hitbox edge (18 px) hits a wall. */
	double wallRun(Point2D.Double from, double heading) {
		double sin = Math.sin(heading);
		double cos = Math.cos(heading);
		double run = Double.POSITIVE_INFINITY;
		if (sin > 1e-9) run = Math.min(run, (battleField.width - 18.0 - from.x) / sin);
		if (sin < -1e-9) run = Math.min(run, (18.0 - from.x) / sin);
		if (cos > 1e-9) run = Math.min(run, (battleField.height - 18.0 - from.y) / cos);
		if (cos < -1e-9) run = Math.min(run, (18.0 - from.y) / cos);
		return Math.max(0.0, run);
	}

	public void move(BotOrders.Builder orders, RobotState me, Point2D.Double enemy) {
		double go = heading(me.location, enemy);
		double frontTurn = Angles.normalRelativeAngle(go - me.heading);
		double backTurn = Angles.normalRelativeAngle(go - me.heading - Math.PI);
		// Drives backwards when the reversed heading needs the smaller turn, so the turn never
		// exceeds 90°.
		boolean front = Math.abs(frontTurn) <= Math.abs(backTurn);
		orders.maxVelocity(8.0);
		orders.turnRight(front ? frontTurn : backTurn);
		orders.ahead(front ? 100.0 : -100.0);
	}
}
