/*
 * Learns, for each bin of one wave feature, the average guess factor seen so far and predicts it
 * for new waves. The constructor fixes the feature and sizes the counts and sums to one more than
 * its edge list. observe adds to the bin of the wave's feature value, and aim reads the mean of
 * that same bin.
 */
package jalremex.core.move;

import jalremex.core.model.Wave;

/**
 * Feature-keyed GF aim: given a feature value recorded on the wave (its target state at firing),
 * the predicted GuessFactor is the mean of the observed GFs in the same feature bin. NaN below
 * {@link #MIN_SAMPLES} observations in the bin.
 */
public final class FeatureAim {
	public static final int WALL_AHEAD = 1;
	public static final int DISTANCE = 2;
	public static final int ACCEL = 3;
	public static final int VCHANGE = 4;  // time since the target last changed speed
	public static final int ENERGY = 5;

	static final int MIN_SAMPLES = 5;

	private static final double[][] EDGES = {
			{},
			{0.2, 0.4, 0.6, 0.8, 1.0},
			{250, 350, 450, 550, 650},
			{-0.5, 0.5},                               // decel / cruise / accel
			{4, 11, 26, 51},                           // time since the speed last changed
			{20, 40, 60, 80}};
	private final int feature;
	private final int[] n;
	private final double[] sum;

	public FeatureAim(int feature) {
		// Row 0 of EDGES is empty, so only features 1 to 5 are accepted.
		if (feature < WALL_AHEAD || feature >= EDGES.length) {
			throw new IllegalArgumentException("feature " + feature);
		}
		this.feature = feature;
		this.n = new int[EDGES[feature].length + 1];
		this.sum = new double[n.length];
	}

	static double value(int feature, Wave w) {
		switch (feature) {
			case WALL_AHEAD:
				return w.targetWallDistance;
			case DISTANCE:
				return w.targetDistance;
			case ACCEL:
				return w.targetAccel;
			case VCHANGE:
				return w.targetVchangeTime;
			default:
				return w.targetEnergy;
		}
	}

	/** bin index for a raw feature value: the number of edges it lies above */
	int band(double v) {
		double[] e = EDGES[feature];
		int b = 0;
		// Edges are inclusive. With DISTANCE, 400 lands in bin 2 and exactly 450 in bin 3; a NaN
		// value fails every comparison and lands in bin 0.
		while (b < e.length && v >= e[b]) {
			b++;
		}
		return b;
	}

	/** one observed gf; NaN and out-of-range gfs are dropped */
	public void observe(Wave w, double guessFactor) {
		if (Double.isNaN(guessFactor) || Math.abs(guessFactor) > 1.5) {
			return;
		}
		int b = band(value(feature, w));
		n[b]++;
		sum[b] += guessFactor;
	}

	public int samples(Wave w) {
		return n[band(value(feature, w))];
	}

	/** predicted gf; NaN while the bin has fewer than MIN_SAMPLES observations */
	public double aim(Wave w) {
		int b = band(value(feature, w));
		// Example: five observations 0.2, 0.4, 0.0, -0.2 and 0.6 in one bin sum to 1.0 and predict
		// 0.2.
		return n[b] < MIN_SAMPLES ? Double.NaN : sum[b] / n[b];
	}
}
