/*
 * Weights an ensemble of danger estimates: slot 0 is the view, slots 1 to 18 are aims, then the
 * mimic slots, then the pattern slot if enabled. learn folds each finished bullet's per-member
 * scores into a decayed log2 score, and weight turns that score and the member's prior into a
 * weight. danger then averages the current estimates with those weights. The score array is the
 * only shared state, and its length is fixed at construction, so learn and danger ignore input
 * entries past its end.
 */
package jalremex.core.move;

/**
 * The aim ensemble: exponentially weighted averaging of the view (slot 0), the aim members, the
 * mimic members and an optional pattern member. Each member keeps a decayed log2 score of its hit
 * ratio against the uniform baseline; NaN aims drop out of weight and danger per wave.
 */
public final class AimMembers {
	static final boolean WIDE = true;      // the wide aim set is in use

	/** Aim indices: lag * 8 + type, for three lags and six types. */
	static int[] wideAims() {
		int types = 6;
		int[] out = new int[3 * types];
		for (int lag = 0; lag < 3; lag++) {
			for (int t = 0; t < types; t++) {
				out[lag * types + t] = lag * 8 + t;
			}
		}
		return out;
	}
	public static final int MEMBERS;       // slot 0 (view) plus one slot per aim
	static final double DECAY = 0.8;       // score discount per finished bullet
	static final double POWER = 2.0;       // exponent on the log2 score in weight()
	static final double AIM_PRIOR = 0.10;  // default aim-family prior
	static final double EPS = 0.05;        // hit-ratio smoothing
	static final double PRIOR;             // aim-family prior of the narrow trio, spread over all aims
	static final double MIMIC_PRIOR = 0.3; // prior share of all mimic members
	static final double PATTERN_PRIOR = 1.0; // pattern member: full prior mass

	static final int[] AIMS;
	public static final double AIM_WEIGHT_PRIOR = 1.0;

	static {
		int[] narrow = {8, 9, 10};
		AIMS = wideAims();
		MEMBERS = AIMS.length + 1;
		// With 18 wide aims this is 0.10 * 3 / 18 ≈ 0.0167 per aim member. All 18 members together
		// keep the narrow trio's total of 0.3.
		PRIOR = AIM_PRIOR * narrow.length / AIMS.length;
	}

	private final double[] score;
	private final int mimics;
	private final boolean pattern;
	private int bullets;
	private final double prior;          // prior of each aim member

	public AimMembers() {
		this(0);
	}

	public AimMembers(int mimics) {
		this(mimics, false);
	}

	public AimMembers(int mimics, boolean pattern) {
		this(mimics, pattern, AIM_PRIOR);
	}

	/** Full ctor with the aim-family prior. */
	public AimMembers(int mimics, boolean pattern, double aimPrior) {
		this.mimics = Math.max(0, mimics);
		this.pattern = pattern;
		this.score = new double[MEMBERS + this.mimics + (pattern ? 1 : 0)];
		// Scales the per-aim prior linearly: an aimPrior of 0.2 gives 0.2 * 0.0167 / 0.10 ≈ 0.0333
		// per aim member, and exactly AIM_PRIOR keeps the precomputed PRIOR.
		this.prior = aimPrior == AIM_PRIOR ? PRIOR : aimPrior * PRIOR / AIM_PRIOR;
	}

	/** Same scores under another aim-family prior. */
	public AimMembers keepingScoresWithAimPrior(double newAimPrior) {
		AimMembers out = new AimMembers(mimics, pattern, newAimPrior);
		System.arraycopy(score, 0, out.score, 0, score.length);
		out.bullets = bullets;
		return out;
	}

	/** Fresh scores under another aim-family prior. */
	public AimMembers withAimPrior(double newAimPrior) {
		return new AimMembers(mimics, pattern, newAimPrior);
	}

	public boolean pattern() {
		return pattern;
	}

	public int members() {
		return score.length;
	}

	public int mimics() {
		return mimics;
	}

	public double weight(int member) {
		double standing; // slot 0 = view, then aims (priored), then mimics (share split evenly), then pattern
		if (member == 0) {
			standing = 1.0;
		} else if (member < MEMBERS) {
			standing = prior;
		} else if (member < MEMBERS + mimics) {
			// This branch is reached only when mimics is positive, so it never divides by zero;
			// with three mimics each gets 0.1.
			standing = MIMIC_PRIOR / mimics;
		} else {
			standing = PATTERN_PRIOR;
		}
		// A score of 1 multiplies the prior by 4 and a score of -1 divides it by 4, so a fresh
		// member with score 0 weighs exactly its prior.
		return standing * Math.pow(2.0, POWER * score[member]); // score = log2 hit advantage
	}

	/** Danger = weighted average of all non-NaN views. Slot 0 is the view, slot 1+m the aim. */
	public double danger(double viewScore, double[] aimScore) {
		double sum = weight(0) * viewScore;
		double total = weight(0);
		// Aim estimate a belongs to member a + 1, and entries past the last slot are skipped. When
		// mimics or a pattern slot exist, a long enough array also reaches those members.
		for (int a = 0; a < aimScore.length && a + 1 < score.length; a++) {
			if (!Double.isNaN(aimScore[a])) {
				double wt = weight(a + 1);
				sum += wt * aimScore[a];
				total += wt;
			}
		}
		// total starts at the view weight, which is always positive, so the quotient is defined
		// even when every aim is NaN; in that case the result is viewScore.
		return sum / total;
	}

	/**
	 * Bullet finished: grade every non-NaN member by the log2 of its smoothed hit ratio against
	 * the uniform baseline, folded into a decayed score.
	 */
	public void learn(double[] scores, double uniform) {
		// Zero, negative and NaN baselines leave both the scores and the bullet count unchanged.
		if (!(uniform > 0.0)) {
			return;
		}
		for (int m = 0; m < score.length && m < scores.length; m++) {
			if (!Double.isNaN(scores[m])) {
				// A member scoring twice the uniform baseline gives ratio 1, whose log2 is 0. A
				// score of 0 gives the floor 0.05, about -4.32, so one such bullet moves the score
				// by about -0.86.
				double ratio = (1.0 - EPS) * Math.max(0.0, scores[m]) / 2.0 / uniform + EPS;
				score[m] = DECAY * score[m] + (1.0 - DECAY) * (Math.log(ratio) / Math.log(2.0));
			}
		}
		bullets++;
	}

	public double score(int member) {
		return score[member];
	}

	public int bullets() {
		return bullets;
	}
}
