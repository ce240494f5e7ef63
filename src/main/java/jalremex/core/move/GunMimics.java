package jalremex.core.move;

import jalremex.core.model.Wave;

import java.util.Arrays;

/**
 * Population of imitators of the enemy's gun, each a rolling guess-factor profile segmented by its own
 * set of wave features and rolled at its own depth. Each is scored by the density it put where landed
 * bullets fell, and the profiles are blended with the views' profile by those scores.
 */
public final class GunMimics {
    static final int GF_BINS = 47;
    static final double SCORE_RATE = 0.05; // score EMA rate
    static final double POWER = 3.0; // blend weight is score^POWER
    static final double VIEWS_START = 2.0; // starting score of the views' profile
    static final double MIMIC_START = 0.5; // starting score of each mimic
    static final double SCORE_WINDOW = 0.05; // half-width of the GF band a bullet is scored over
    static final double FLAT_SHARE = 0.1; // share of the unsegmented buffer mixed into every segment

    /**
     * Wave features a mimic can segment by. Each lists its cut points; a feature with n cuts gives n + 1
     * segments.
     */
    enum Feature {
        FLIGHT(15, 30, 45, 60, 75), // time of flight
        LATERAL(1, 3, 5, 7), // lateral speed
        ADVANCING(-4, -1, 1, 4), // advancing speed, positive when closing
        ACCEL(-0.5, 0.5),
        WALL(0.3, 0.65, 0.99), // wall distance
        REVERSE_WALL(0.3, 0.65), // reverse wall distance
        SINCE_CHANGE(0.1, 0.3, 0.6); // time since the last velocity change, as a fraction of flight time

        final double[] cuts;

        Feature(double... cuts) {
            this.cuts = cuts;
        }

        double value(Wave wave) {
            double speed = wave.targetVelocitySign * wave.targetVelocity;
            switch (this) {
                case FLIGHT:
                    return wave.targetDistance / wave.bulletSpeed();
                case LATERAL:
                    return Math.abs(speed * Math.sin(wave.targetRelativeHeading));
                case ADVANCING:
                    return -speed * Math.cos(wave.targetRelativeHeading); // + = closing
                case ACCEL:
                    return wave.targetAccel;
                case WALL:
                    return wave.targetWallDistance;
                case REVERSE_WALL:
                    return wave.targetRevWallDistance;
                case SINCE_CHANGE:
                    // Flight time is floored at 1 here, so a zero distance cannot divide by zero.
                    return wave.targetVchangeTime / Math.max(1.0, wave.targetDistance / wave.bulletSpeed());
                default:
                    throw new AssertionError(this);
            }
        }

        int segment(Wave wave) {
            double v = value(wave);
            int s = 0;
            // Cuts must ascend for this scan to work. For example, a LATERAL value of 3 lands in
            // segment 2.
            while (s < cuts.length && v >= cuts[s]) // a value at a cut falls in the segment above it
                s++;
            return s;
        }
    }

    /** One imitator: a rolling GF buffer per segment plus one unsegmented buffer. */
    static final class Mimic {
        final Feature[] features; // the segmentation, empty for none
        final double depth; // roll depth of the buffers
        final double[][] buffers; // one GF profile per segment
        final int[] counts; // visits per segment
        final double[] flat = new double[GF_BINS]; // unsegmented buffer fed by every visit
        int flatCount;
        /** Bumped by every learn, keys the profile cache below. */
        private int learned;
        /** Full-resolution segment profiles cached against {@link #learned}. */
        private final double[][] cached;
        private final int[] cachedAt; // the value of learned each cached profile was built at, -1 for none

        Mimic(double depth, Feature... features) {
            this.features = features;
            this.depth = depth;
            int segments = 1;
            for (Feature f : features)
                segments *= f.cuts.length + 1;
            buffers = new double[segments][GF_BINS];
            counts = new int[segments];
            cached = new double[segments][];
            cachedAt = new int[segments];
            // learned starts at 0 and only counts up, so -1 never matches it and the first read
            // always builds.
            Arrays.fill(cachedAt, -1);
        }

        private static final double[] NO_DATA = new double[0];

        /**
         * The full-resolution profile for the wave's segment, rebuilt only when the mimic has learnt since it
         * was last built; null while there is no data.
         */
        double[] profileFull(Wave wave) {
            int s = segment(wave);
            // Any learn invalidates every segment's cache, since the flat buffer mixed into each
            // profile changes on every visit.
            if (cachedAt[s] != learned) {
                double[] p = profile(wave, GF_BINS);
                cached[s] = p == null ? NO_DATA : p;
                cachedAt[s] = learned;
            }
            return cached[s] == NO_DATA ? null : cached[s]; // the sentinel caches a missing profile
        }

        int segment(Wave wave) {
            int s = 0;
            for (Feature f : features)
                s = s * (f.cuts.length + 1) + f.segment(wave);
            return s;
        }

        void learn(Wave wave, double gf) {
            int s = segment(wave);
            counts[s] = roll(buffers[s], counts[s], gf, depth);
            // The flat buffer counts every visit, so flatCount is nonzero as soon as any segment
            // has data.
            flatCount = roll(flat, flatCount, gf, depth);
            learned++;
        }

        /** The segment's profile resampled to {@code bins} and normalised, null until there is anything to read. */
        double[] profile(Wave wave, int bins) {
            if (flatCount == 0)
                return null;
            // A segment never visited still reads FLAT_SHARE of the flat buffer, so only a mimic
            // with no visits at all returns null.
            double[] seg = buffers[segment(wave)];
            double[] out = new double[bins];
            double total = 0;
            for (int j = 0; j < bins; j++) { // linear interpolation between the two nearest buffer bins
                // Maps the centre of output bin j to buffer position (j + 0.5) / bins * GF_BINS -
                // 0.5. At bins == GF_BINS this is exactly j and t is 0, so the buffer is read bin
                // for bin.
                double x = (-1 + (j + 0.5) * 2.0 / bins + 1) / 2.0 * GF_BINS - 0.5;
                int b0 = Math.max(0, Math.min(GF_BINS - 1, (int) Math.floor(x))), b1 = Math.min(GF_BINS - 1, b0 + 1);
                double t = Math.max(0, Math.min(1, x - b0));
                out[j] = (1 - t) * (seg[b0] + FLAT_SHARE * flat[b0]) + t * (seg[b1] + FLAT_SHARE * flat[b1]);
                total += out[j];
            }
            if (!(total > 0))
                return null;
            for (int j = 0; j < bins; j++)
                out[j] /= total;
            return out;
        }
    }

    final Mimic[] mimics = {
            new Mimic(20), // unsegmented
            new Mimic(5, Feature.LATERAL, Feature.FLIGHT),
            new Mimic(10, Feature.LATERAL, Feature.ACCEL, Feature.WALL),
            new Mimic(30, Feature.LATERAL, Feature.FLIGHT, Feature.ACCEL, Feature.WALL, Feature.SINCE_CHANGE),
            new Mimic(15, Feature.ADVANCING, Feature.LATERAL, Feature.FLIGHT, Feature.REVERSE_WALL),
            new Mimic(3, Feature.LATERAL, Feature.ACCEL, Feature.SINCE_CHANGE),
    };

    /** Score 0 is the views' profile, score m + 1 is mimic m. */
    final double[] scores = new double[mimics.length + 1];

    public GunMimics() {
        // With POWER 3 the views start at weight 8 against 0.125 per mimic, 64 times as much.
        scores[0] = VIEWS_START;
        for (int m = 1; m < scores.length; m++)
            scores[m] = MIMIC_START;
    }

    public void learnVisit(Wave wave, double gf) {
        for (Mimic m : mimics)
            m.learn(wave, gf);
    }

    /** One landed bullet: score the views and every mimic by the density each put where the bullet landed. */
    public void scoreBullet(Wave wave, double gf, double[] viewsProfile) {
        int bins = viewsProfile.length;
        update(0, density(viewsProfile, gf));
        for (int m = 0; m < mimics.length; m++) {
            double[] p = mimics[m].profile(wave, bins);
            update(m + 1, p == null ? 1 : density(p, gf)); // an untaught mimic scores as flat
        }
    }

    private void update(int model, double density) {
        // Moves 5% of the way toward the new density on each bullet.
        scores[model] += SCORE_RATE * (density - scores[model]);
    }

    /** The views' profile blended with every mimic that has data, each weighted by its score^POWER. */
    public double[] blend(Wave wave, double[] viewsProfile) {
        int bins = viewsProfile.length;
        double[] out = new double[bins];
        double weight = Math.pow(scores[0], POWER);
        for (int j = 0; j < bins; j++)
            out[j] = weight * viewsProfile[j];
        // total starts at the views' weight, so bins are divided by more than the mimics' weights
        // alone.
        double total = weight;
        for (int m = 0; m < mimics.length; m++) {
            double[] p = mimics[m].profile(wave, bins);
            if (p == null)
                continue;
            double mw = Math.pow(scores[m + 1], POWER);
            for (int j = 0; j < bins; j++)
                out[j] += mw * p[j];
            total += mw;
        }
        for (int j = 0; j < bins; j++)
            out[j] /= total;
        return out;
    }

    public int size() {
        return mimics.length;
    }

    /** Mimic {@code m}'s profile mass between two guess factors. */
    public double mass(int m, Wave wave, double gfLo, double gfHi) {
        double[] p = mimics[m].profileFull(wave);
        if (p == null)
            return Double.NaN; // untaught, distinguishable from a genuine zero mass
        double lo = Math.max(-1, Math.min(gfLo, gfHi)), hi = Math.min(1, Math.max(gfLo, gfHi));
        // An empty range, or one that is empty after clamping (e.g. both bounds above 1), gives 0.
        if (!(hi > lo))
            return 0;
        // Bin j covers -1 + j * width up to -1 + (j + 1) * width, with width 2/47 ≈ 0.0426.
        double width = 2.0 / GF_BINS;
        double mass = 0;
        for (int j = gfBin(lo, GF_BINS); j <= gfBin(hi, GF_BINS); j++) {
            double b0 = -1 + j * width;
            double overlap = Math.min(hi, b0 + width) - Math.max(lo, b0);
            if (overlap > 0)
                mass += p[j] * overlap / width; // prorate a partly covered bin
        }
        return mass;
    }

    public double[] scores() {
        return scores.clone();
    }

    /** Mean density over the bins within {@link #SCORE_WINDOW} of {@code gf}, relative to flat (1.0 is flat). */
    static double density(double[] profile, double gf) {
        int bins = profile.length;
        int lo = gfBin(gf - SCORE_WINDOW, bins), hi = gfBin(gf + SCORE_WINDOW, bins);
        double mass = 0;
        for (int j = lo; j <= hi; j++)
            mass += profile[j];
        // The mean bin mass times bins, so a flat profile scores 1. With 47 bins and gf 0, the
        // window covers bins 22 to 24.
        return mass * bins / (hi - lo + 1);
    }

    static int gfBin(double gf, int bins) {
        // gf = 1 lands on index bins and is clamped into the last bin.
        int bin = (int) Math.floor((gf + 1) / 2.0 * bins);
        return Math.max(0, Math.min(bins - 1, bin));
    }

    /** Rolls a smoothed hit at {@code gf} into the buffer, averaging over at most {@code depth} visits. */
    static int roll(double[] buffer, int count, double gf, double depth) {
        int bin = gfBin(gf, buffer.length);
        // Once count reaches depth, each new visit gets weight 1 / (depth + 1), e.g. 1/21 at depth
        // 20. The first visit (count 0) replaces the buffer outright.
        double n = Math.min(count, depth);
        for (int i = 0; i < buffer.length; i++) {
            double d = i - bin;
            // The kernel is 1 at the hit bin, 0.5 one bin away and 0.2 two bins away.
            buffer[i] = (buffer[i] * n + 1.0 / (d * d + 1)) / (n + 1);
        }
        return count + 1;
    }
}
