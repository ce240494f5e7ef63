/*
 * Keeps running sums of the ticks since the enemy's last reversal (x) and the guess factor (y),
 * and derives their Pearson correlation from those sums without storing any samples.
 */
package jalremex.core.move;

/**
 * Enemy reversal timing: the correlation between the ticks elapsed since the enemy's last
 * direction reversal and the observed guess factor. Keyed once enough samples show a strong
 * enough correlation.
 */
public final class ReversalTiming {
	static final int CAP = 90;          // ticks since reversal are clipped here
	static final int MIN_SAMPLES = 25;
	static final double KEYED = 0.40;

	private int n;
	private double sx;
	private double sy;     // guess factors
	private double sxx;
	private double syy;
	private double sxy;

	/** One observation: ticks since the reversal (clipped to CAP) and the observed gf. */
	public void observe(long ticksSinceReversal, double guessFactor) {
		if (Double.isNaN(guessFactor) || Math.abs(guessFactor) > 1.5) {
			return;
		}
		// Example: 150 ticks is recorded as 90, so all long quiet stretches share one x value.
		double x = Math.min(ticksSinceReversal, CAP);
		n++;
		sx += x;
		sy += guessFactor;
		sxx += x * x;
		syy += guessFactor * guessFactor;
		sxy += x * guessFactor;
	}

	public int samples() {
		return n;
	}

	public double correlation() {
		if (n < 2) {
			return 0;
		}
		double vx = n * sxx - sx * sx;
		double vy = n * syy - sy * sy;
		// Zero variance in either series, such as every x clipped to 90, has no defined
		// correlation and reports 0.
		if (vx <= 0 || vy <= 0) {
			return 0;
		}
		return (n * sxy - sx * sy) / Math.sqrt(vx * vy);
	}

	public boolean keyed() {
		// Only a positive correlation of 0.40 or more keys; a strong negative correlation does
		// not.
		return n >= MIN_SAMPLES && correlation() >= KEYED;
	}
}
