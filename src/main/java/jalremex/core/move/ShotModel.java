package jalremex.core.move;

/// Learns which of a shooter's candidate aims it fires along, by scoring each candidate
/// against the headings of its observed bullets.
public final class ShotModel {
    /// Candidate aims per group.
    static final int PER_LAG = 12;
    /// Total candidate aims.
    static final int EXPERTS = 36;
    /// Width of the Gaussian match between a bullet heading and a candidate aim.
    static final double SIGMA = Math.toRadians(2);
    /// Rays returned per shot.
    public static final int TOP = 3;
    static final double MIN_SCORE = 2;
    static final double MIN_SHARE = .20;

    private final double[] score = new double[EXPERTS];
    private int read;

    static double angle(double[] rays, int k) {
        // groups of eight: six aims, and at index 7 an offset that gives six shifted aims
        int shot = k / PER_LAG * 8, e = k % PER_LAG;
        if (e < 6) return rays[shot + e];
        return rays[shot + e - 6] + rays[shot + 7];
    }

    /// Scores every candidate aim against an observed bullet heading.
    public void observe(double[] rays, double heading) {
        if (rays == null || rays.length < 8 * 3 || Double.isNaN(heading)) return;
        read++;
        for (int k = 0; k < EXPERTS; k++) {
            double a = angle(rays, k);
            if (Double.isNaN(a)) continue;
            double d = relative(heading - a) / SIGMA;
            // An exact match adds 1, and a 2° miss adds exp(-0.5), about 0.61.
            score[k] += Math.exp(-0.5 * d * d);
        }
    }

    public int read() { return read; }
    public double score(int k) { return score[k]; }

    /// The highest-scoring candidate, or -1 if none has scored.
    public int best() {
        int b = -1;
        for (int k = 0; k < EXPERTS; k++) {
            if (score[k] > 0 && (b < 0 || score[k] > score[b])) b = k;
        }
        return b;
    }

    public boolean ready() {
        int b = best();
        // The leader needs at least 2 points and 20% of reads. After 20 bullets, that means at
        // least 4.
        return b >= 0 && score[b] >= MIN_SCORE && score[b] >= MIN_SHARE * read;
    }

    /// The top three candidates for one shot as {angle, share of their summed score} pairs, or
    /// null until the model is ready.
    public double[] rays(double[] aims) {
        if (aims == null || aims.length < 8 * 3 || !ready()) return null;
        // insertion into the top three by score
        int[] top = new int[TOP];
        for (int i = 0; i < TOP; i++) top[i] = -1;
        for (int k = 0; k < EXPERTS; k++) {
            if (score[k] <= 0 || Double.isNaN(angle(aims, k))) continue;
            int candidate = k;
            // The displaced entry moves down a slot. With strict > on ties, the lower index keeps
            // its place.
            for (int s = 0; s < TOP && candidate >= 0; s++)
                if (top[s] < 0 || score[candidate] > score[top[s]]) {
                    int swap = top[s]; top[s] = candidate; candidate = swap;
                }
        }
        // Re-checked because candidates with a NaN aim this shot are skipped, so top[0] can differ
        // from best().
        if (top[0] < 0 || score[top[0]] < MIN_SCORE || score[top[0]] < MIN_SHARE * read) return null;
        double sum = 0;
        for (int k : top) if (k >= 0) sum += score[k];
        double[] rays = new double[2 * TOP];
        for (int s = 0; s < TOP; s++) {
            rays[2 * s] = top[s] < 0 ? Double.NaN : angle(aims, top[s]);
            // Shares over the filled slots sum to 1. Empty slots get a NaN angle and weight 0.
            rays[2 * s + 1] = top[s] < 0 ? 0 : score[top[s]] / sum;
        }
        return rays;
    }

    private static double relative(double a) {
        // % keeps the sign, so both ends are folded back into (-π, π].
        a %= 2 * Math.PI;
        if (a > Math.PI) a -= 2 * Math.PI;
        if (a <= -Math.PI) a += 2 * Math.PI;
        return a;
    }
}
