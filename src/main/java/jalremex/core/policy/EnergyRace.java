/*
 * Chooses bullet power by treating the duel as a race of energy, using a table of values over a
 * grid of (our energy, their energy) pairs. Recorded shots (ours, theirs) feed smoothed hit rates
 * and mean powers into a Model, and the table is then refined a few rows per call until enough
 * full sweeps have run. choose() then scores each affordable power with a one-step lookahead over
 * the interpolated table. Any new shot marks the Model for rebuilding but keeps the table and
 * sweep count; only clear() restarts from the initial guess.
 */
package jalremex.core.policy;

import robocode.Rules;

public final class EnergyRace {

	static final double ROUND_SWING = 80.0;

	static final double[] POWERS = {0.1, 0.5, 1.0, 1.5, 1.95, 2.5, 3.0};

	static final double[] GRID = {
		0.0, 0.3, 1.0, 2.0, 3.0, 4.5, 6.0, 8.0, 10.0, 12.5, 15.0, 17.5, 20.0, 25.0,
		30.0, 35.0, 40.0, 45.0, 50.0, 55.0, 60.0, 70.0, 80.0, 90.0, 100.0, 110.0, 120.0
	};

	static final int MIN_SHOTS = 8;

	static final double OUR_PRIOR = 0.12;

	static final double THEIR_PRIOR = 0.10;

	static final double PRIOR_SHOTS = 15.0;

	static final int ROWS_PER_CALL = 3;

	static final int WARMUP_SWEEPS = 4;

	/**
	 * Rows and columns of the value table are both indexed by GRID.
	 */
	private static final int N = GRID.length;

	private int minShots = MIN_SHOTS;
	private double ourShots, ourHits, ourPowerSum;
	private double theirShots, theirHits, theirPowerSum;

	private final double[][] value = new double[N][N];
	private boolean solved;
	private boolean dirty = true;
	private int cursor, sweepsDone;

	private Model current;

	/**
	 * Scratch output of part(), read straight after each call, so part() must not be interleaved
	 * with another caller.
	 */
	private double partSelf, partRest;

	public void ours(double power, boolean hit) {
		if (!(power > 0.0)) return;
		ourShots++;
		ourPowerSum += power;
		if (hit) ourHits++;
		dirty = true;
	}

	public void theirs(double power, boolean hit) {
		if (!(power > 0.0)) return;
		theirShots++;
		theirPowerSum += power;
		if (hit) theirHits++;
		dirty = true;
	}

	public void clear() {
		ourShots = ourHits = ourPowerSum = 0;
		theirShots = theirHits = theirPowerSum = 0;
		solved = false;
		dirty = true;
	}

	public void minShots(int n) { minShots = Math.max(0, n); }

	public boolean ready() {
		return ourShots >= minShots && theirShots >= minShots;
	}

	public double choose(double ourEnergy, double theirEnergy) {
		// NaN means no advice: too few shots, no power we can afford, or an opponent already at
		// zero.
		if (!ready() || !(ourEnergy > POWERS[0]) || !(theirEnergy > 0.0)) return Double.NaN;

		Model m = refresh();
		if (sweepsDone < WARMUP_SWEEPS) return Double.NaN;

		double best = Double.NEGATIVE_INFINITY;
		double pick = Double.NaN;
		for (double p : POWERS) {
			// POWERS is ascending, so the first power we cannot strictly afford ends the scan.
			if (!(ourEnergy > p)) break;
			double q = qValue(m, ourEnergy, theirEnergy, p);
			// The 1e-9 margin keeps the lower power when two scores tie.
			if (q > best + 1e-9) {
				best = q;
				pick = p;
			}
		}
		return pick;
	}

	double valueAt(double ourEnergy, double theirEnergy) {
		converge();
		return interp(ourEnergy, theirEnergy);
	}

	// Updates a few rows of the value table per call so the work is spread across ticks.
	private Model refresh() {
		// A dirty Model is rebuilt without resetting the table, so old values serve as the start
		// for the new Model.
		if (dirty || current == null) {
			current = model();
			dirty = false;
		}
		if (!solved) {
			guess();
			solved = true;
			sweepsDone = 0;
			cursor = 0;
		}
		for (int r = 0; r < ROWS_PER_CALL; r++) {
			for (int j = 0; j < N; j++) value[cursor][j] = stateValue(current, cursor, j);
			// A sweep counts only when the cursor wraps past the last row.
			if (++cursor == N) {
				cursor = 0;
				sweepsDone++;
			}
		}
		return current;
	}

	private void guess() {
		// Starting value is the energy lead capped at ±ROUND_SWING; for example 30 against 4.5
		// gives 25.5.
		for (int i = 0; i < N; i++)
			for (int j = 0; j < N; j++)
				value[i][j] = Math.max(-ROUND_SWING, Math.min(ROUND_SWING, GRID[i] - GRID[j]));
	}

	private static final class Model {
		final double ourRate;
		final double ourMeanPower;
		final double theirRate;
		final double theirPower;

		Model(double ourRate, double ourMeanPower, double theirRate, double theirPower) {
			this.ourRate = ourRate;
			this.ourMeanPower = ourMeanPower;
			this.theirRate = theirRate;
			this.theirPower = theirPower;
		}

		double ourHit(double p) {
			// Scales the observed rate by the ratio of escape() at our mean power to escape() at
			// p, then clamps it.
			return clampRate(ourRate * escape(ourMeanPower) / escape(p));
		}
	}

	private Model model() {
		double ourMean = ourShots > 0 ? ourPowerSum / ourShots : 1.95;
		double theirMean = theirShots > 0 ? theirPowerSum / theirShots : 1.95;

		// Adds PRIOR_SHOTS pseudo-shots at the prior rate; 2 hits in 10 shots gives (2 + 1.8) / 25
		// = 0.152.
		double ourRate = (ourHits + OUR_PRIOR * PRIOR_SHOTS) / (ourShots + PRIOR_SHOTS);
		double theirRate = (theirHits + THEIR_PRIOR * PRIOR_SHOTS) / (theirShots + PRIOR_SHOTS);

		return new Model(ourRate, ourMean, clampRate(theirRate), theirMean);
	}

	static double escape(double power) {
		return Math.asin(8.0 / Rules.getBulletSpeed(power));
	}

	private static double clampRate(double r) {
		return Math.max(0.005, Math.min(0.95, r));
	}

	private static double coolTicks(double power) {
		return Rules.getGunHeat(power) / 0.1;
	}

	private static double theirPowerAt(Model m, double theirEnergy) {
		// Their usual power is capped just below their energy; under 0.1 they are treated as
		// unable to fire.
		double q = Math.min(m.theirPower, theirEnergy - 0.01);
		return q >= 0.1 ? q : Double.NaN;
	}

	void converge() {
		// 40 * 27 / 3 = 360 calls of three rows each, which is 40 full sweeps.
		for (int k = 0; k < 40 * N / ROWS_PER_CALL; k++) refresh();
	}

	private double stateValue(Model m, int i, int j) {
		double eu = GRID[i], et = GRID[j];
		// Terminal cells: they are out, so we win ROUND_SWING unless both are out; if only we are
		// out we lose it.
		if (et <= 0.0) return eu > 0.0 ? ROUND_SWING : 0.0;
		if (eu <= 0.0) return -ROUND_SWING;

		double q = theirPowerAt(m, et);
		boolean ourFire = eu > POWERS[0];
		// Neither side can fire, so the cell counts as even.
		if (!ourFire && Double.isNaN(q)) return 0.0;

		double best = Double.NEGATIVE_INFINITY;
		if (!ourFire) return actionValue(m, i, j, Double.NaN, q);
		for (double p : POWERS) {
			if (!(eu > p)) break;
			best = Math.max(best, actionValue(m, i, j, p, q));
		}
		return best;
	}

	private double actionValue(Model m, int i, int j, double p, double q) {
		double eu = GRID[i], et = GRID[j];
		// Each side fires at the rate of one shot per cool-down, so ru / total is the chance the
		// next shot is ours.
		double ru = Double.isNaN(p) ? 0.0 : 1.0 / coolTicks(p);
		double rt = Double.isNaN(q) ? 0.0 : 1.0 / coolTicks(q);
		double total = ru + rt;
		if (total <= 0.0) return 0.0;

		double self = 0.0, rest = 0.0;
		if (ru > 0.0) {
			double w = ru / total;
			double h = m.ourHit(p);
			double dmg = Math.min(Rules.getBulletDamage(p), et);

			// A hit moves us up 2p and them down by the bullet damage; a miss costs us p. The
			// opponent branch mirrors this.
			part(eu + 2.0 * p, et - Rules.getBulletDamage(p), i, j);
			rest += w * h * (dmg + partRest);
			self += w * h * partSelf;
			part(eu - p, et, i, j);
			rest += w * (1.0 - h) * partRest;
			self += w * (1.0 - h) * partSelf;
		}
		if (rt > 0.0) {
			double w = rt / total;
			double g = m.theirRate;
			double dmg = Math.min(Rules.getBulletDamage(q), eu);

			part(eu - Rules.getBulletDamage(q), et + 2.0 * q, i, j);
			rest += w * g * (-dmg + partRest);
			self += w * g * partSelf;
			part(eu, et - q, i, j);
			rest += w * (1.0 - g) * partRest;
			self += w * (1.0 - g) * partSelf;
		}

		// The successor is only this cell, so there is no progress and the value is taken as even.
		if (self >= 1.0 - 1e-9) return 0.0;

		// Solve v = rest + self * v for the weight that loops back to this cell.
		return rest / (1.0 - self);
	}

	// Splits the bilinear interpolation at (eu, et) into the weight on cell (i, j) and the rest.
	private void part(double eu, double et, int i, int j) {
		partSelf = 0.0;
		partRest = 0.0;

		if (et <= 0.0 && eu > 0.0) {
			partRest = ROUND_SWING;
			return;
		}
		if (eu <= 0.0) {
			partRest = et > 0.0 ? -ROUND_SWING : 0.0;
			return;
		}

		// Above the top grid value cell() gives N - 1 and frac() gives 0, so the upper neighbour
		// gets zero weight and is skipped.
		int a = cell(eu);
		int b = cell(et);
		double fa = frac(eu, a);
		double fb = frac(et, b);
		for (int da = 0; da < 2; da++) {
			for (int db = 0; db < 2; db++) {
				double w = (da == 0 ? 1.0 - fa : fa) * (db == 0 ? 1.0 - fb : fb);
				if (w == 0.0) continue;
				int ii = Math.min(N - 1, a + da);
				int jj = Math.min(N - 1, b + db);
				// Weight that falls back on the cell being updated is kept apart so actionValue
				// can solve for it.
				if (ii == i && jj == j) partSelf += w;
				else partRest += w * value[ii][jj];
			}
		}
	}

	private double qValue(Model m, double eu, double et, double p) {
		// Same race as actionValue but one step only, reading successor values through interp with
		// no self-loop solve.
		double q = theirPowerAt(m, et);
		double ru = 1.0 / coolTicks(p);
		double rt = Double.isNaN(q) ? 0.0 : 1.0 / coolTicks(q);
		double total = ru + rt;
		double h = m.ourHit(p);
		double v = (ru / total) * (h * (Math.min(Rules.getBulletDamage(p), et)
		                                + interp(eu + 2.0 * p, et - Rules.getBulletDamage(p)))
		                           + (1.0 - h) * interp(eu - p, et));
		if (rt > 0.0) {
			double g = m.theirRate;
			v += (rt / total) * (g * (-Math.min(Rules.getBulletDamage(q), eu)
			                            + interp(eu - Rules.getBulletDamage(q), et + 2.0 * q))
			                       + (1.0 - g) * interp(eu, et - q));
		}
		return v;
	}

	private double interp(double eu, double et) {
		// Same terminal rules as stateValue, so interpolation never reads a non-positive energy.
		if (et <= 0.0) return eu > 0.0 ? ROUND_SWING : 0.0;
		if (eu <= 0.0) return -ROUND_SWING;
		int a = cell(eu), b = cell(et);
		double fa = frac(eu, a), fb = frac(et, b);
		int a1 = Math.min(N - 1, a + 1), b1 = Math.min(N - 1, b + 1);
		return (1.0 - fa) * ((1.0 - fb) * value[a][b] + fb * value[a][b1])
		       + fa * ((1.0 - fb) * value[a1][b] + fb * value[a1][b1]);
	}

	private static final int CELL_RES = 10;

	// Starting grid index for each 1/CELL_RES step of energy, so cell() only scans a little.
	private static final int[] CELL = new int[120 * CELL_RES + 1];

	static {
		int k = 0;
		for (int x = 0; x < CELL.length; x++) {
			// CELL[x] becomes the last grid index whose value is at most x / 10.
			double e = x / (double) CELL_RES;
			while (k + 1 < N && GRID[k + 1] <= e) k++;
			CELL[x] = k;
		}
	}

	private static int cell(double e) {
		if (e >= GRID[N - 1]) return N - 1;
		// The table index floors e, so the loop only walks forward; e = 5.0 gives CELL[50] = 5
		// (4.5), and frac = (5 - 4.5) / 1.5 = 1/3.
		int k = CELL[(int) (e * CELL_RES)];
		while (k + 1 < N && GRID[k + 1] <= e) k++;
		return k;
	}

	private static double frac(double e, int k) {
		if (k >= N - 1) return 0.0;
		return (e - GRID[k]) / (GRID[k + 1] - GRID[k]);
	}

}
