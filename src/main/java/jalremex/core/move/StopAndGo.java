package jalremex.core.move;

import jalremex.core.model.BotOrders;
import jalremex.core.model.RobotState;
import jalremex.core.physics.Angles;
import jalremex.core.physics.BattleField;
import jalremex.core.physics.DiaUtils;

import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stop-and-go movement: moves along a wall-smoothed orbit around the enemy after it
 * fires and crawls while its gun is about to be ready. Optionally learns when the
 * enemy actually fires relative to its gun cooling.
 */
public final class StopAndGo {
	public enum Phase { STOP, GO, REVERSE }

	public static final int PREFIRE_TICKS = 1;
	public static final int PREFIRE_TICKS_SHIFT = 2;

	/** Crawl distance while stopped or reversing. */
	static final double CRAWL = 0.5;
	/** Lookahead when following the smoothed heading. */
	static final double WAYPOINT = 140;
	/** Distance kept from the enemy. */
	static final double DISTANCE = 250;
	/** Maximum outward push away from the enemy when closer than DISTANCE. */
	static final double MAX_PUSH = 90;
	/** Wall stick of the goal direction. */
	static final double WALL_STICK = 160;
	/** Minimum angle between the smoothed heading and the enemy bearing before the direction counts as too sharp. */
	static final double MIN_WALL_OFFSET = Math.toRadians(45);
	/** Smallest lateness recorded. */
	static final int LATE_MIN = -2;
	/** Largest lateness recorded. */
	static final int LATE_MAX = 8;
	/** Gaps at or above this are not recorded. */
	static final int GAP_MAX = 200;
	/** Observations before a gap table's modal value is trusted. */
	static final int GAP_NEEDED = 3;
	/** Observations before the learned lateness is trusted. */
	static final int LATE_NEEDED = 3;

	private final BattleField battleField;
	private final int prefireTicks;

	private int direction;
	/**
	 * Sentinel below any shot time, so the first reported shot counts as new.
	 */
	private long lastShot = Long.MIN_VALUE;
	private boolean moving;
	/** Ticks spent in each phase this round. */
	private final int[] phaseTicks = new int[Phase.values().length];
	/** Whether the enemy's firing timing is learned and used. */
	private boolean adaptive;
	private long prevShot = Long.MIN_VALUE;
	private double prevHeat;
	/** Histogram of shot lateness relative to the gun's cooling, offset by LATE_MIN. */
	private final int[] lateCounts = new int[LATE_MAX - LATE_MIN + 1];
	/** Histograms of gaps between shots, keyed by the gun heat left after the previous shot (x100). */
	private final Map<Integer, int[]> gapCounts = new HashMap<>();

	public StopAndGo(BattleField battleField, int prefireTicks) {
		this.battleField = battleField;
		this.prefireTicks = prefireTicks;
	}

	/**
	 * The learned tables and the adaptive flag persist across rounds. prevShot is reset so the
	 * first shot of a round is not paired with the last shot of the previous round.
	 */
	public void initRound() {
		direction = 0;
		lastShot = Long.MIN_VALUE;
		moving = false;
		prevShot = Long.MIN_VALUE;
		Arrays.fill(phaseTicks, 0);
	}

	public void setAdaptive(boolean on) { adaptive = on; }

	/** Modal lateness in ticks (0 = fires exactly when the gun is ready); 0 below LATE_NEEDED observations. */
	public int lateness() {
		int total = 0, best = 0;
		for (int i = 0; i < lateCounts.length; ++i) {
			total += lateCounts[i];
			// Ties keep the earliest index, which is the smallest lateness.
			if (lateCounts[i] > lateCounts[best]) best = i;
		}
		return total < LATE_NEEDED ? 0 : best + LATE_MIN;
	}

	/** Records the gap and lateness of a new enemy shot relative to the previous one. */
	private void learn(long shot, double heatNow, double coolingRate, long now) {
		// Heat is read now, after the shot, so adding back the cooling since then estimates the
		// heat just after firing. Example: 1.4 now, 0.1 per tick, shot 2 ticks ago gives 1.6.
		double heatAfter = heatNow + coolingRate * Math.max(0, now - shot);
		if (prevShot != Long.MIN_VALUE) {
			long gap = shot - prevShot;
			// The -1e-9 keeps an exact quotient from rounding up a tick through floating-point
			// error.
			long cool = coolingRate > 0 ? (long) Math.ceil(prevHeat / coolingRate - 1e-9) : 0;
			// Gaps outside the lateness window are dropped, matching lateCounts. The key is heat
			// ×100 rounded (1.6 gives 160), and gap < GAP_MAX keeps the index in bounds.
			if (gap > 0 && gap < GAP_MAX && gap - cool >= LATE_MIN && gap - cool <= LATE_MAX)
				gapCounts.computeIfAbsent((int) Math.round(prevHeat * 100), k -> new int[GAP_MAX])[(int) gap]++;
		}
		if (prevShot != Long.MIN_VALUE && coolingRate > 0) {
			long late = shot - prevShot - (long) Math.ceil(prevHeat / coolingRate - 1e-9);
			if (late >= LATE_MIN && late <= LATE_MAX) lateCounts[(int) late - LATE_MIN]++;
		}
		prevShot = shot;
		prevHeat = heatAfter;
	}

	public int ticks(Phase phase) { return phaseTicks[phase.ordinal()]; }

	/**
	 * One tick of stop-and-go: after an enemy shot, move along the smoothed orbit while
	 * there is time to brake before the enemy's gun is ready; reverse-crawl when it is
	 * {@code prefireTicks} from ready; crawl otherwise.
	 *
	 * @return the phase ordered this tick
	 */
	public Phase move(BotOrders.Builder orders, RobotState me, Point2D.Double enemy,
					   double enemyGunHeat, double coolingRate, long lastEnemyShot) {
		// Only a newer shot time restarts movement, so a repeated report is learned only once.
		if (lastEnemyShot > lastShot) {
			if (adaptive)
				learn(lastEnemyShot, enemyGunHeat, coolingRate, me.time);
			lastShot = lastEnemyShot;
			moving = true;
		}
		// Zero means no direction has been chosen yet. After the first pick the direction is only
		// ever flipped.
		if (direction == 0)
			direction = roomier(me.location, enemy);
		// Flips only when the opposite direction is not also too sharp.
		if (tooSharp(me.location, enemy, direction) && !tooSharp(me.location, enemy, -direction))
			direction = -direction;
		double heading = smoothed(me.location, enemy, direction);
		// Ticks until the enemy's gun is ready.
		int ready = enemyGunHeat <= 0 || coolingRate <= 0 ? 0
				: (int) Math.ceil(enemyGunHeat / coolingRate - 1e-9);
		// prevShot equal to lastShot means learn ran for the latest shot, so prevHeat describes
		// that shot.
		if (adaptive && prevShot != Long.MIN_VALUE && coolingRate > 0 && prevShot == lastShot) {
			long readyAt = prevShot + (long) Math.ceil(prevHeat / coolingRate - 1e-9) + lateness();
			// A learned modal gap for this heat overrides the cooling-based estimate.
			int[] gaps = gapCounts.get((int) Math.round(prevHeat * 100));
			// gaps[0] is never counted, so modal > 0 means some gap was seen. Ties keep the
			// shorter gap.
			int modal = 0, seen = 0;
			if (gaps != null)
				for (int g = 1; g < GAP_MAX; ++g) {
					seen += gaps[g];
					if (gaps[g] > gaps[modal]) modal = g;
				}
			if (seen >= GAP_NEEDED && modal > 0) readyAt = prevShot + modal;
			// Clamped to 0 once the estimated ready time has passed.
			ready = (int) Math.max(0, readyAt - me.time);
		}
		// |velocity|/2 rounded up, plus one, with a minimum of 2: this gives 5 at velocity 8 and 2
		// when stopped.
		int braking = Math.max(2, (int) Math.ceil(Math.abs(me.velocity) / 2) + 1);
		// This is an exact match: if ready skips over prefireTicks, no REVERSE tick happens in
		// that cycle.
		if (ready == prefireTicks) {
			crawl(orders, me.heading, heading, -CRAWL);
			return count(Phase.REVERSE);
		}
		// Keep moving only while there is time left to brake before the gun is ready.
		if (moving && ready > braking + 1) {
			orders.maxVelocity(8.0);
			DiaUtils.setBackAsFront(orders, me.heading, heading);
			return count(Phase.GO);
		}
		crawl(orders, me.heading, heading, CRAWL);
		return count(Phase.STOP);
	}

	private Phase count(Phase phase) {
		++phaseTicks[phase.ordinal()];
		return phase;
	}

	public int direction() { return direction; }

	/** Face the heading with the shortest turn and move a tiny distance. */
	private static void crawl(BotOrders.Builder orders, double myHeading, double heading, double distance) {
		double turn = Angles.normalRelativeAngle(heading - myHeading);
		if (Math.abs(turn) > Math.PI / 2) {
			turn = Angles.normalRelativeAngle(turn + Math.PI);
			distance = -distance;
		}
		orders.maxVelocity(8.0);
		orders.turnRight(turn);
		orders.ahead(distance);
	}

	/** Goal point: {@code ahead} along the perpendicular to the enemy bearing, pushed away from the enemy when inside DISTANCE. */
	double[] goPoint(Point2D.Double me, Point2D.Double enemy, int dir, double ahead) {
		// Bearing is measured clockwise from north: sine gives x and cosine gives y.
		double toEnemy = Math.atan2(enemy.x - me.x, enemy.y - me.y);
		// Pointing away from the enemy (+π) and then turning a quarter gives the orbit tangent.
		double along = toEnemy + Math.PI + dir * Math.PI / 2;
		// Example: at 200 px the push is 50. At 100 px it would be 150, capped at 90. At 250 px or
		// more there is none.
		double push = Math.max(0, Math.min(MAX_PUSH, DISTANCE - me.distance(enemy)));
		return new double[] {
				me.x + Math.sin(along) * ahead - Math.sin(toEnemy) * push,
				me.y + Math.cos(along) * ahead - Math.cos(toEnemy) * push};
	}

	/** The wall-smoothed goal direction. */
	double smoothed(Point2D.Double me, Point2D.Double enemy, int dir) {
		double[] p = goPoint(me, enemy, dir, WAYPOINT);
		double raw = Math.atan2(p[0] - me.x, p[1] - me.y);
		return battleField.wallSmoothing(me, Angles.normalAbsoluteAngle(raw), dir, WALL_STICK);
	}

	/** True when wall smoothing bends this direction to within MIN_WALL_OFFSET of the enemy bearing. */
	boolean tooSharp(Point2D.Double me, Point2D.Double enemy, int dir) {
		double toEnemy = Math.atan2(enemy.x - me.x, enemy.y - me.y);
		double orbit = Math.PI / 2;
		double smooth = Math.abs(Angles.normalRelativeAngle(smoothed(me, enemy, dir) - toEnemy));
		return smooth < MIN_WALL_OFFSET && smooth < orbit - 1e-9;
	}

	/** Picks the orbit direction whose goal point has more room to the walls. */
	int roomier(Point2D.Double me, Point2D.Double enemy) {
		double cw = wallRoom(goPoint(me, enemy, 1, 80));
		double ccw = wallRoom(goPoint(me, enemy, -1, 80));
		// Ties pick direction 1.
		return ccw > cw + 1e-9 ? -1 : 1;
	}

	private double wallRoom(double[] p) {
		// Room is the smallest distance to a wall inset by 26 px. It is negative when the point
		// lies beyond the inset.
		double margin = 26.0;
		return Math.min(Math.min(p[0] - margin, battleField.width - margin - p[0]),
				Math.min(p[1] - margin, battleField.height - margin - p[1]));
	}
}
