package jalremex.core.move;

import jalremex.core.model.BotOrders;
import jalremex.core.model.RobotState;
import jalremex.core.model.Wave;
import jalremex.core.physics.Angles;
import jalremex.core.physics.BattleField;
import jalremex.core.physics.DiaUtils;
import jalremex.core.physics.MovementPredictor;
import jalremex.core.physics.ShotDodger;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import robocode.Rules;

/** Searches candidate waypoints for the path with the lowest predicted wave and enemy-proximity cost. */
public final class ShotDodgePlanner {

	// ---- plan-ahead search geometry ----
	static final int HEADINGS = 12;       // distinct exit directions tried per plan
	/**
	 * Checkpoint gaps widen from 3 to 10 ticks, so waypoints are densest near the start. The last
	 * entry, 55, is also the run horizon when waves exist.
	 */
	static final int[] POINT_TICKS = {3, 6, 10, 15, 21, 28, 36, 45, 55}; // waypoint ticks
	// keep-away range, and ram range.
	static final double CLOSE_RANGE = 200.0;
	public final static boolean KEEP_AWAY = true;
	static final double COLLIDE = 40.0;
	static final double RAM_DAMAGE = 4.0;
	// search horizon without surfable waves
	static final int KEEP_TICKS = 20;
	// search budget
	static final int MAX_WAVES = 3;       // waves costed together
	static final int MAX_TICKS = 120;
	/**
	 * A miss costs at most damage/MIN_CLEARANCE², which is damage×1e8. So a hit costs more than
	 * every miss once its transmission exceeds 0.1.
	 */
	static final double HIT_COST = 1E09;
	/**
	 * Repulsion is OPPONENT_WEIGHT/min²: 0.25 at 100 px and 1 at 50 px. It is capped at 2500 once
	 * min drops to 1 px or less.
	 */
	static final double OPPONENT_WEIGHT = 2500.0;
	static final double MIN_CLEARANCE = 0.0001;
	// replanning triggers
	static final double DRIFT = 2.0;
	static final int REPLAN_TICKS = 5;
	private static final double WALL_STICK = 160.0;
	private static final double MAX_ATTACK_ANGLE = 1.413716694115407;

	/**
	 * Angle to add to the perpendicular orbit heading: positive when farther than the
	 * desired distance (closing in), negative when nearer, clamped to +-MAX_ATTACK_ANGLE.
	 */
	static double attackAngle(double distance, double desiredDistance) {
		// Example: distance 600 with desired 400 gives factor 0.5 and 0.3 rad of approach;
		// distance 200 gives -0.3 rad.
		return attackAngle(distance, desiredDistance, 0.6);
	}

	static double attackAngle(double distance, double desiredDistance, double gain) {
		// desiredDistance must be non-zero, since the error is measured relative to it.
		double factor = (distance - desiredDistance) / desiredDistance;
		return DiaUtils.limit(-MAX_ATTACK_ANGLE, factor * gain, MAX_ATTACK_ANGLE);
	}

	private boolean hardPin;

	void setHardPin(boolean on) {
		// Clearing planPoint makes the next surf replan.
		if (hardPin != on) reset(); // costs rescale between modes
		hardPin = on;
	}
	private final BattleField battleField;
	private final MovementPredictor predictor;

	private List<Wave> planWaves = List.of();
	private int planExpert = -1;
	private long planTime = Long.MIN_VALUE;
	private Point2D.Double planPoint;
	private List<RobotState> planPath = List.of();
	/**
	 * reset does not clear this, so it counts plans across resets.
	 */
	private int replans;

	public ShotDodgePlanner(BattleField battleField, MovementPredictor predictor) {
		this.battleField = battleField;
		this.predictor = predictor;
	}

	public void reset() {
		planWaves = List.of();
		planExpert = -1;
		planTime = Long.MIN_VALUE;
		planPoint = null;
		planPath = List.of();
	}

	int replans() {
		return replans;
	}

	Point2D.Double planPoint() {
		return planPoint;
	}

	/**
	 * Plans against the first {@link #MAX_WAVES} surfable waves the dodger has a bullet
	 * estimate for, replanning when needed, and drives toward the planned point.
	 *
	 * @return false when the dodger's plan is inactive, or when there is no wave and the
	 *         enemy is not within close range (caller's normal path)
	 */
	public boolean surf(BotOrders.Builder orders, RobotState myState, MoveController moveCtrl,
						ShotDodger dodger, RobotState enemy, double desiredDistance) {
		if (dodger == null || !dodger.planActive()) return false;
		final int expert = dodger.planBest();
		// waves and bullets stay index-aligned: bullets.get(i) is the predicted angle for
		// waves.get(i), and cost relies on that.
		final List<Wave> waves = new ArrayList<>(MAX_WAVES);
		final List<Double> bullets = new ArrayList<>(MAX_WAVES);
		final double band = dodger.band(expert);
		// Slots skipped for a missing aim still count, so fewer than MAX_WAVES waves may be kept.
		for (int i = 0; i < MAX_WAVES; i++) {
			Wave w = moveCtrl.findSurfableWave(i, myState);
			if (w == null) break;
			// Only waves the dodger can predict a bullet angle for are planned against.
			double[] aims = w.simpleAims();
			double a = aims == null ? Double.NaN : dodger.expert(aims, expert);
			if (!Double.isNaN(a)) {
				waves.add(w);
				bullets.add(a);
			}
		}
		// This gate guarantees a non-null enemy whenever plan runs with no waves.
		if (waves.isEmpty() && (enemy == null || enemy.location.distance(myState.location) > CLOSE_RANGE))
			return false; // nothing to move for; caller's normal path
		if (needsPlan(myState, waves, expert)) {
			plan(myState, waves, bullets, band, enemy, desiredDistance);
			planWaves = waves;
			planExpert = expert;
			planTime = myState.time;
		}
		moveCtrl.publishPlan(planPath);
		// planPoint is non-null here, because plan always picks at least the current position.
		goTo(orders, myState, planPoint);
		return true;
	}

	private boolean needsPlan(RobotState myState, List<Wave> waves, int expert) {
		// List.equals is order-sensitive, so the same waves in another order also trigger a
		// replan.
		if (planPoint == null || expert != planExpert || !waves.equals(planWaves)) return true;
		if (myState.time - planTime >= REPLAN_TICKS) return true;
		// Drift gate: replan when the actual position leaves the planned path.
		long offset = myState.time - planPath.get(0).time;
		if (offset < 0) return true;
		RobotState expected = planPath.get((int) Math.min(offset, planPath.size() - 1));
		return expected.location.distance(myState.location) > DRIFT;
	}

	/** Costs every candidate waypoint's predicted path and keeps the cheapest. */
	void plan(RobotState myState, List<Wave> waves, List<Double> bullets, double band,
			  RobotState enemy, double desiredDistance) {
		replans++;
		double best = Double.POSITIVE_INFINITY;
		Point2D.Double bestPoint = myState.location;
		List<RobotState> bestPath = List.of(myState);
		// With no waves the enemy serves as orbit source, so callers must pass a non-null enemy in
		// that case.
		Point2D.Double source = waves.isEmpty() ? enemy.location : waves.get(0).sourceLocation;
		for (Point2D.Double p : points(myState, source, waves, desiredDistance)) {
			List<RobotState> path = path(myState, p, waves);
			double cost = cost(path, waves, bullets, band, enemy);
			if (hardPin) {
				cost *= SurfMover.hardPinFactor(myState.location, path.get(path.size() - 1).location,
						enemy == null ? source : enemy.location, desiredDistance);
			}
			// The strict comparison keeps the earlier candidate on ties. If no cost is finite, the
			// plan stays at the current position with a one-state path.
			if (cost < best) {
				best = cost;
				bestPoint = p;
				bestPath = path;
			}
		}
		planPoint = bestPoint;
		planPath = bestPath;
	}

	/**
	 * Waypoints: the current position, full-speed runs along {@link #HEADINGS} headings
	 * sampled at {@link #POINT_TICKS}, and wall-smoothed orbits around the source in both
	 * directions. Runs stop once every wave has passed.
	 */
	List<Point2D.Double> points(RobotState start, Point2D.Double source, List<Wave> waves,
								double desiredDistance) {
		List<Point2D.Double> out = new ArrayList<>();
		out.add(start.location);
		// Without surfable waves (close-range only) a short horizon is enough.
		int last = waves.isEmpty() ? KEEP_TICKS : POINT_TICKS[POINT_TICKS.length - 1];
		for (int h = 0; h < HEADINGS; h++) {
			double heading = 2 * Math.PI * h / HEADINGS;
			RobotState s = start;
			// Without waves, last is 20: checkpoints 3, 6, 10 and 15 are kept and tick 20 is added
			// as a horizon point. With waves the horizon 55 is itself a checkpoint, so nothing is
			// added twice.
			for (int t = 1, i = 0; t <= last && i < POINT_TICKS.length; t++) {
				s = predictor.nextLocation(s, 8.0, heading, false);
				if (t == last && t != POINT_TICKS[i])
					out.add(s.location); // horizon point the checkpoints miss
				if (t == POINT_TICKS[i]) {
					out.add(s.location);
					i++;
					if (!waves.isEmpty() && allPassed(s, waves))
						break;
				}
			}
		}
		// Orbit runs add no horizon point, so without waves their last waypoint is at tick 15.
		for (int direction : new int[] {-1, 1}) {
			RobotState s = start;
			for (int t = 1, i = 0; t <= last && i < POINT_TICKS.length; t++) {
				// Orbit relative to the wave source.
				double bearing = DiaUtils.absoluteBearing(source, s.location);
				double attack = attackAngle(source.distance(s.location), desiredDistance,
						hardPin ? 3.0 : 0.6);
				double goAngle = battleField.wallSmoothing(s.location,
						bearing + direction * (Math.PI / 2 + attack), direction, WALL_STICK);
				s = predictor.nextLocation(s, 8.0, goAngle, false);
				if (t == POINT_TICKS[i]) {
					out.add(s.location);
					i++;
					if (!waves.isEmpty() && allPassed(s, waves))
						break;
				}
			}
		}
		return out;
	}

	private static boolean allPassed(RobotState s, List<Wave> waves) {
		for (Wave w : waves)
			if (w.checkWavePosition(s, true) != Wave.WavePosition.GONE) return false;
		return true;
	}

	/**
	 * Candidate path: tick-by-tick go-to toward {@code point} until all waves have
	 * passed or the tick limit is reached.
	 */
	List<RobotState> path(RobotState start, Point2D.Double point, List<Wave> waves) {
		List<RobotState> path = new ArrayList<>();
		// MAX_TICKS bounds paths whose waves never pass.
		int ticks = waves.isEmpty() ? KEEP_TICKS : MAX_TICKS;
		RobotState s = start;
		path.add(s);
		for (int t = 0; t < ticks; t++) {
			// This is checked before stepping, so the path always contains the start and ends on
			// the first state where all waves have passed.
			if (!waves.isEmpty() && allPassed(s, waves)) break;
			s = goToStep(s, point);
			path.add(s);
		}
		return path;
	}

	/**
	 * Cost of each wave's crossing, plus repulsion from the enemy's projected position
	 * and a large penalty for coming within collision distance.
	 */
	double cost(List<RobotState> path, List<Wave> waves, List<Double> bullets, double band,
				RobotState enemy) {
		double cost = 0;
		for (int i = 0; i < waves.size(); i++) {
			Wave w = waves.get(i);
			List<RobotState> crossing = new ArrayList<>();
			for (RobotState s : path)
				if (w.checkWavePosition(s).isBreaking()) crossing.add(s);
			if (crossing.isEmpty()) continue;
			Wave.Intersection x = w.preciseIntersection(crossing);
			// A crossing without a precise intersection adds nothing.
			if (x != null) cost += waveCost(w, x, bullets.get(i), band);
		}
		if (enemy != null) {
			double min = Double.POSITIVE_INFINITY;
			for (RobotState s : path)
				min = Math.min(min, s.location.distance(enemyAt(enemy, s.time)));
			cost += OPPONENT_WEIGHT / Math.max(1.0, min * min);
			// Coming within COLLIDE costs the same as a 4-damage hit at full transmission.
			if (min < COLLIDE) cost += RAM_DAMAGE * HIT_COST;
		}
		return cost;
	}

	/**
	 * Cost at one wave crossing: a hit (bullet inside the covered band and not fully
	 * blocked) costs {@link #HIT_COST} times damage times transmission; otherwise the
	 * cost falls with the squared angular clearance.
	 */
	static double waveCost(Wave w, Wave.Intersection x, double bullet, double band) {
		double damage = Rules.getBulletDamage(w.bulletPower());
		double off = Math.abs(Angles.normalRelativeAngle(bullet - x.angle));
		if (off <= x.bandwidth + band) {
			// safety = max transmission over the segments containing the bullet angle
			double safety = 1.0;
			List<double[]> segments = w.transmission(x);
			// No transmission segments means nothing blocks the bullet, so it is costed as a full
			// hit.
			if (!segments.isEmpty()) {
				safety = 0;
				for (double[] seg : segments) {
					double at = DiaUtils.normalizeAngle(bullet, (seg[0] + seg[1]) / 2);
					if (at >= seg[0] - band && at <= seg[1] + band) safety = Math.max(safety, seg[2]);
				}
			}
			// With safety 0 the crossing is costed as a miss. Since off lies within the band,
			// clearance floors at MIN_CLEARANCE, costing damage×1e8.
			if (safety > 0)
				return HIT_COST * damage * safety;
		}
		double clearance = Math.max(MIN_CLEARANCE, off - x.bandwidth - band);
		return damage / (clearance * clearance);
	}

	/** Constant-velocity projection of the enemy to game time {@code time}. */
	Point2D.Double enemyAt(RobotState enemy, long time) {
		// Times earlier than the enemy's state clamp to that state, so the enemy is never
		// projected backward.
		double t = Math.max(0, time - enemy.time);
		return battleField.translateToField(
				DiaUtils.project(enemy.location, enemy.heading, enemy.velocity * t));
	}

	/**
	 * One predicted tick of go-to: turn toward the point with reverse allowed
	 * (turn of at most 90 degrees), at full velocity.
	 */
	RobotState goToStep(RobotState state, Point2D.Double point) {
		double dist = state.location.distance(point);
		// Within half a pixel the step predicts standing still instead of turning toward a point
		// already reached.
		if (dist < 0.5)
			return predictor.predict(state, 0, 0, 8.0, 1L, false);
		double turn = Angles.normalRelativeAngle(
				DiaUtils.absoluteBearing(state.location, point) - state.heading);
		double distance = dist;
		// A turn beyond 90 degrees becomes the opposite turn driven backward; for example, +150
		// degrees becomes -30 degrees while reversing.
		if (Math.abs(turn) > Math.PI / 2) {
			turn -= Math.signum(turn) * Math.PI;
			distance = -dist;
		}
		return predictor.predict(state, distance, turn, 8.0, 1L, false);
	}

	/**
	 * Must mirror goToStep so the bot drives the path the plan predicted.
	 */
	private static void goTo(BotOrders.Builder orders, RobotState state, Point2D.Double point) {
		orders.maxVelocity(8.0);
		double dist = state.location.distance(point);
		if (dist < 0.5) {
			orders.turnRight(0);
			orders.ahead(0);
			return;
		}
		double turn = Angles.normalRelativeAngle(
				DiaUtils.absoluteBearing(state.location, point) - state.heading);
		double distance = dist;
		if (Math.abs(turn) > Math.PI / 2) {
			turn -= Math.signum(turn) * Math.PI;
			distance = -dist;
		}
		orders.turnRight(turn);
		orders.ahead(distance);
	}
}
