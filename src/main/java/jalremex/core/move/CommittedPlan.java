/*
 * Represents a side schedule, +1 or -1 per tick, starting at an origin time, and builds the
 * candidate set of such schedules for a horizon. sideAt gives the side at an absolute time by
 * counting the flips already passed. The flips array is copied both in the constructor and in the
 * getter, so a plan does not change after construction.
 */
package jalremex.core.move;

import java.util.ArrayList;
import java.util.List;

/**
 * One committed plan — a side sequence for a fixed horizon. side ∈ ±1; flips[] are frames from
 * the origin (ascending, multiples of GRID, mutually at least MIN_GAP apart). An empty flip list
 * is a constant orbit.
 */
final class CommittedPlan {

	/** Flip grid size in frames. */
	static final int GRID = 4;
	/** Minimum gap in frames between flips. */
	static final int MIN_GAP = 8;

	private final int firstSide;
	private final int[] flips;
	private final long origin;

	CommittedPlan(int firstSide, int[] flips, long origin) {
		this.firstSide = firstSide;
		this.flips = flips.clone();
		this.origin = origin;
	}

	int sideAt(long time) {
		long k = time - origin;
		int side = firstSide;
		// Each flip already reached toggles the side, so array order does not change the result.
		// Times before every flip give firstSide.
		for (int f : flips) {
			if (k >= f) {
				side = -side;
			}
		}
		return side;
	}

	long origin() {
		return origin;
	}

	int flipCount() {
		return flips.length;
	}

	int firstSide() {
		return firstSide;
	}

	int[] flips() {
		return flips.clone();
	}

	/**
	 * The plan family: all constants, plus all single flips (and, if asked, all pairs at least
	 * MIN_GAP apart) on the grid. The last allowed flip is at horizon - GRID.
	 */
	static List<CommittedPlan> family(int horizon, boolean twoFlips, long origin) {
		List<CommittedPlan> plans = new ArrayList<>();
		for (int side : new int[]{-1, 1}) {
			plans.add(new CommittedPlan(side, new int[]{}, origin));
		}
		// A horizon of 16 gives last = 12, with singles at 4, 8 and 12 and the single pair (4,
		// 12). Two flips then give 2 + 2 * (3 + 1) = 10 plans, and a horizon under 8 leaves only
		// the two constants.
		final int last = horizon - GRID;
		for (int side : new int[]{-1, 1}) {
			for (int a = GRID; a <= last; a += GRID) {
				plans.add(new CommittedPlan(side, new int[]{a}, origin));
				if (twoFlips) {
					for (int b = a + MIN_GAP; b <= last; b += GRID) {
						plans.add(new CommittedPlan(side, new int[]{a, b}, origin));
					}
				}
			}
		}
		return plans;
	}
}
