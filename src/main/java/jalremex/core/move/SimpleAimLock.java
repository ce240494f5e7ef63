package jalremex.core.move;

/**
 * Detects an enemy that fires with simple aims: each observed bullet heading is
 * matched against the wave's simple-aim angles, and the detector locks once enough
 * of the observed bullets matched.
 */
public final class SimpleAimLock {

	/** Observations before the lock can be adopted. */
	public static final int MIN_HITS = 3;

	/** Matched share required to adopt the lock. */
	public static final double SHARE = 0.4;

	public static final double LOCK_PRIOR = 4;

	/** Damage dealt must be at least this multiple of damage taken to count as dominant. */
	public static final double DOMINANCE = 3;
	/** Minimum damage dealt to count as dominant. */
	public static final double DOMINANCE_MIN = 150;

	/** Half-width used for the distance-dependent matching tolerance. */
	static final double HALF = 18.0;

	/** Floor for the matching tolerance at long range. */
	static final double MIN_TOLERANCE = 0.02;

	/**
	 * Counting stops once locked, and nothing in this class unlocks.
	 */
	private int read;
	private int matched;
	private boolean locked;

	/** Records one observed bullet heading at the given distance; does nothing once locked. */
	public void observe(double[] aims, double heading, double distance) {
		if (locked || aims == null) return;
		++read;
		if (matches(aims, heading, distance)) ++matched;
		// Example: 2 matches out of 3 locks (2 ≥ 1.2). 1 out of 3 does not, and neither does 1 out
		// of 4 (1 < 1.6).
		if (!locked && read >= MIN_HITS && matched >= SHARE * read)
			locked = true;
	}

	static boolean matches(double[] aims, double heading, double distance) {
		// Angular tolerance shrinks with distance, never below MIN_TOLERANCE.
		double tolerance = Math.max(MIN_TOLERANCE, Math.atan(HALF / Math.max(HALF, distance)));
		// aims holds groups of 8 per lag; only the first 6 of each group are compared
		for (int lag = 0; lag < 3; ++lag)
			for (int t = 0; t < 6; ++t) {
				int i = lag * 8 + t;
				if (i < aims.length && !Double.isNaN(aims[i])
						&& Math.abs(Math.IEEEremainder(aims[i] - heading, 2 * Math.PI)) <= tolerance)
					return true;
			}
		return false;
	}

	/** Damage-share test (see {@link #DOMINANCE}). */
	public static boolean dominant(double dealt, double taken) {
		// Example: 150 dealt against 50 taken is dominant. Zero damage taken is never dominant.
		return taken > 0 && dealt >= DOMINANCE_MIN && dealt >= DOMINANCE * taken;
	}

	public boolean locked() {
		return locked;
	}

	/** Bullets observed. */
	public int read() {
		return read;
	}

	/** Observed bullets that matched a simple aim. */
	public int matched() {
		return matched;
	}
}
