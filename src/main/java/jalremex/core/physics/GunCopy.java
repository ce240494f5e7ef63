/*
 * Predicts the firing angle an enemy gun of one of three families would use against us, by
 * rebuilding that gun from a parsed genome. observe() appends one feature row per tick and builds
 * pm symbols and turns. For the other families it also retires virtual waves once their radius
 * reaches our recorded position, and turns each into a guess-factor row in broken. shot() adds
 * real-shot waves when the ticks gene is 0. aim() reads the row lag ticks back and asks histGf,
 * knnGf or pmAim. ticks, broken, symbols and turns persist across rounds, while dir, since,
 * prevHeading and flying reset whenever the round changes.
 */
package jalremex.core.physics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime for one copy-gun genome: simulates a gun of the given family
 * ("hist", "knn" or "pm") aiming at us, so its shots can be predicted.
 *
 * Learning comes from virtual waves fired from the enemy position and broken
 * when they reach our position.
 */
public final class GunCopy {

    // Feature order for ticks/rows, normalised 0..1 where not noted.
    // 0 lateral |lat|/8           1 advance (adv+8)/16
    // 2 distance dist/900         3 accel 0 slow,.5 hold,1 fast
    // 4 timeSince min(since,60)/60  5 wall dist/400
    // 6..12 raw mx,my,mh,mv,ex,ey,dist
    // 13 absBearing 14 direction  15 lastPower (last fired power at this tick)
    // 16 round
    static final int NFEAT = 6;

    private final String family;
    /**
     * Gene values stay as strings and are reparsed by gi and gd on every read.
     */
    private final Map<String, String> genes;
    private final double width;
    private final double height;

    // Across rounds: per-tick features.
    private final List<double[]> ticks = new ArrayList<>(); // [0..5norm][6..15 raw][16 round]

    // Within round: movement state and virtual waves.
    private int lastRound = Integer.MIN_VALUE;
    /**
     * Sign of our last lateral direction past the 0.1 dead zone; it is reset to 1 each round.
     */
    private double dir = 1;
    /**
     * Ticks since dir last flipped, feeding feature 4.
     */
    private double since = 0;
    private double lastV = 0;
    private double lastPower = 2.0; // power used for virtual waves
    private final List<double[]> flying = new ArrayList<>(); // [startTick, powerAtFire]

    // Broken waves
    private final List<double[]> broken = new ArrayList<>(); // rows [tick, startTick, gf]

    // history gun state
    private int histLearnt;
    /**
     * One row of bins per segment, indexed by seg().
     */
    private double[][] hist;
    private int[] slices;   // number of slices per feature
    private int bins;
    /**
     * dmax is the distance that fills the distance slices; roll is the share of a row decayed
     * before each new hit.
     */
    private double dmax, roll;
    /**
     * Gaussian kernel of 6*smooth+1 taps centred at 3*smooth.
     */
    private double[] kern;

    // PM state
    private final StringBuilder symbols = new StringBuilder();
    /**
     * Heading change per tick, kept parallel to ticks so pmAim can replay a matched path.
     */
    private final List<Double> turns = new ArrayList<>();
    /**
     * NaN marks no previous heading, so the first tick of a round gets a turn of 0.
     */
    private double prevHeading = Double.NaN;

    private GunCopy(String family, Map<String, String> genes, double width, double height) {
        this.family = family;
        this.genes = genes;
        this.width = width;
        this.height = height;
        if (family.equals("hist")) {
            // one slice count per feature; advance is never sliced
            slices = new int[]{gi("s_lat"), 1, gi("s_dist"), gi("s_accel"), gi("s_since"), gi("s_wall")};
            // nseg is the product of slice counts, so slices {3,1,4,2,2,1} give 48 segments.
            int nseg = 1;
            for (int s : slices) {
				nseg *= s;
			}
            bins = gi("bins");
            hist = new double[nseg][bins];
            dmax = gd("d_max");
            roll = gd("roll");
            int sm = gi("smooth");
            // For smooth=2 there are 13 taps, kern[6]=1 and kern[8]=exp(-0.5)≈0.61; smooth=0 gives
            // a single tap of 1.0.
            kern = new double[6 * sm + 1];
            for (int i = 0; i < kern.length; i++) {
				double x = i - 3 * sm;
				kern[i] = sm > 0 ? Math.exp(-0.5 * (x / sm) * (x / sm)) : 1.0;
			}
        }
    }

    /** Parses and validates the genome; null on anything invalid. */
    public static GunCopy parse(String genome, double width, double height) {
        if (genome == null) {
			return null;
		}
        // The first ';' field is the family and the rest must be name=value, e.g.
        // "pm;round=2x10;longest=30;least=3;lag=1"; a repeated name keeps its last value.
        String[] parts = genome.trim().split(";");
        String family = parts[0];
        Map<String, String> genes = new HashMap<>();
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            // Rejects fields without '=' or with an empty name.
            if (eq <= 0) {
				return null;
			}
            genes.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
        }
        String[] need;
        switch (family) {
            case "hist" -> need = new String[]{"ticks", "bins", "s_lat", "s_dist", "d_max",
                    "s_accel", "s_since", "s_wall", "roll", "smooth", "lag"};
            case "knn" -> need = new String[]{"w_lat", "w_adv", "w_dist", "w_accel", "w_since",
                    "w_wall", "k", "width", "ticks", "cap", "lag"};
            case "pm" -> need = new String[]{"round", "longest", "least", "lag"};
            default -> {
                return null;
            }
        }
        GunCopy c;
        boolean ok;
        try {
            // Every required gene must exist and parse to a finite non-negative number; NaN fails
            // the negated test. round instead needs two positive numbers joined by x.
            for (String n : need) {
                String v = genes.get(n);
                if (v == null) {
					return null;
				}
                if (n.equals("round")) {
                    String[] r = v.split("x");
                    if (r.length != 2 || !(Double.parseDouble(r[0]) > 0) || !(Double.parseDouble(r[1]) > 0)) {
						return null;
					}
                } else {
                    double d = Double.parseDouble(v);
                    if (!(d >= 0) || Double.isInfinite(d)) {
						return null;
					}
                }
            }
            // Built inside the try so that any runtime exception while constructing or checking
            // also yields null.
            c = new GunCopy(family, genes, width, height);
            // lag must round to 0..9, and ticks selects real-shot waves (0) or one virtual wave
            // per tick (1).
            ok = c.lag() >= 0 && c.lag() < 10;
            if (!family.equals("pm")) {
				ok &= c.gi("ticks") == 0 || c.gi("ticks") == 1;
			}
            if (family.equals("hist")) {
                // roll below 1 keeps the decay factor 1-roll positive, and each slice count must
                // round into 1..16.
                ok &= c.bins >= 2 && c.dmax > 0 && c.roll < 1;
                for (int sl : c.slices) {
					ok &= sl >= 1 && sl <= 16;
				}
            } else if (family.equals("knn")) {
				ok &= c.gi("k") >= 1 && c.gi("cap") >= 1 && c.gd("width") > 0;
			} else {
				ok &= c.gi("least") >= 1 && c.gi("longest") >= c.gi("least");
			}
        } catch (RuntimeException e) {
			return null;
		}
        return ok ? c : null;
    }

    public String family() {
        return family;
    }

    public int lag() {
        return gi("lag");
    }

    private int gi(String k) {
        // Rounds to nearest, so "2.6" reads as 3.
        return (int) Math.round(Double.parseDouble(genes.get(k)));
    }

    private double gd(String k) {
        return Double.parseDouble(genes.get(k));
    }

    public int size() {
        return ticks.size();
    }

    /**
     * Records one tick: our position, heading and velocity, the enemy position,
     * and the power fired this tick (0 or less when none).
     */
    public void observe(int round, double mx, double my, double mh, double mv,
            double ex, double ey, double firedPower) {
        // i is the index this tick's row will get.
        int i = ticks.size();
        // A round change resets only per-round movement and wave state.
        boolean fresh = round != lastRound;
        if (fresh) {
            dir = 1;
            since = 0;
            prevHeading = Double.NaN;
            flying.clear();
            lastRound = round;
        }
        // geometry/direction purely from the provided state 
        double dx = mx - ex, dy = my - ey;
        double dist = Math.hypot(dx, dy);
        // atan2(dx, dy) gives the bearing from the enemy to us with 0 along +y and angles growing
        // toward +x, the convention in which sin(heading) is the x step.
        double absb = Math.atan2(dx, dy);
        double rel = mh - absb;
        double lat = mv * Math.sin(rel), adv = mv * Math.cos(rel);
        // The 0.1 dead zone keeps near-zero lateral speed from flipping dir; since counts ticks
        // since the last flip.
        if (lat > 0.1 && dir < 0) {
            dir = 1;
            since = 0;
        } else if (lat < -0.1 && dir > 0) {
            dir = -1;
            since = 0;
        } else {
			since += 1;
		}
        double accel;
        if (fresh) {
            accel = 0.5;
        } else {
            // Compares speed magnitudes, so going from 6 to 8 gives dv=2 and accel 1.
            double dv = Math.abs(mv) - Math.abs(lastV);
            accel = dv < -0.1 ? 0 : dv > 0.1 ? 1 : 0.5;
        }
        lastV = mv;
        // hx, hy point along the actual direction of travel, flipped when moving backwards.
        double sgn = mv < 0 ? -1 : 1, hx = Math.sin(mh) * sgn, hy = Math.cos(mh) * sgn;
        // Distance along travel to the wall box inset by 18, using big when moving parallel to an
        // axis. At mx=100 heading east in a width of 800, rx=682 and room is capped to 1; heading
        // west, rx=82 and room=0.205.
        double big = 1e9, rx = hx > 1e-9 ? (width - 18 - mx) / hx : hx < -1e-9 ? (18 - mx) / hx : big,
                ry = hy > 1e-9 ? (height - 18 - my) / hy : hy < -1e-9 ? (18 - my) / hy : big;
        double room = Math.max(0, Math.min(400, Math.min(rx, ry))) / 400.0;
        // Only a positive power updates lastPower, so later waves carry the last fired power
        // forward.
        if (firedPower > 0) {
			lastPower = firedPower;
		}
        // Index 16 holds the round, which shot, breaks and pmAim compare to detect round
        // boundaries.
        double[] f = {Math.abs(lat) / 8.0, (adv + 8.0) / 16.0, Math.min(1.0, Math.max(0, dist / 900.0)),
            accel, Math.min(since, 60.0) / 60.0, room, mx, my, mh, mv, ex, ey, dist, absb, dir, lastPower, round};
        ticks.add(f);

        // PM symbol for this tick: speed and turn since the previous tick.
        double turn = (!fresh && !Double.isNaN(prevHeading))
                ? Angles.normalRelativeAngle(mh - prevHeading) : 0.0;
        prevHeading = mh;
        turns.add(turn);
        if (family.equals("pm")) {
            String[] r = genes.get("round").split("x");
            double rv = Double.parseDouble(r[0]), rt = Double.parseDouble(r[1]);
            // Speed and turn buckets are offset by 64 and clamped to 1..127, then packed into one
            // char. With round=2x10, mv=8 and a 5° turn, sv=68 and st=64 (rint(0.5) is 0), giving
            // 68*128+64.
            int sv = clamp((int) Math.rint(mv / rv) + 64);
            int st = clamp((int) Math.rint(Math.toDegrees(turn) / rt) + 64);
            symbols.append((char) (sv * 128 + st));
        }

        // PM does not use waves.
        if (family.equals("pm")) {
			return;
		}

        // Retire waves that break this tick; with ticks=1 fire a virtual wave every tick.
        for (int w = 0; w < flying.size(); w++) {
			if (breaks(flying.get(w), i)) {
				flying.remove(w--);
			}
		}
        if (gi("ticks") == 1) {
			flying.add(new double[]{i, lastPower});
		}
    }

    /** Registers a real shot fired at tick start, aimed with data from lag ticks earlier. */
    public void shot(int start, double power) {
        // Real shots only matter when the ticks gene is 0 and start is a recorded tick.
        if (family.equals("pm") || gi("ticks") == 1 || start < 0 || start >= ticks.size()) {
			return; // PM and per-tick waves ignore real shots
		}
        // The wave originates at the aimed tick so its bearing and direction match what the gun
        // saw; a shot aimed from an earlier round is dropped.
        int aimed = start - lag();
        if (aimed < 0 || ticks.get(aimed)[16] != ticks.get(start)[16]) {
			return;
		}
        double[] w = {aimed, power};
        // Replays already recorded ticks so a late-registered shot breaks at the right tick;
        // breaks() then stores the row itself, otherwise the wave waits in flying.
        for (int k = aimed + 1; k < ticks.size(); k++) {
            if (ticks.get(k)[16] != ticks.get(aimed)[16]) {
				return;
			}
            if (breaks(w, k)) {
				return; // already broken and recorded
			}
        }
        flying.add(w);
    }

    private boolean breaks(double[] w, int i) {
        int t = (int) w[0];
        // Bullet speed is 20-3*power, so power 2 gives 14.
        double speed = 20.0 - 3.0 * w[1];
        double[] o = ticks.get(t), m = ticks.get(i);
        // Not broken while the radius since the fire tick is shorter than the distance from the
        // enemy's fire-tick position to our position now.
        if (speed * (i - t) < Math.hypot(m[6] - o[10], m[7] - o[11])) {
			return false;
		}
        double b = Math.atan2(m[6] - o[10], m[7] - o[11]);
        // Maximum escape angle; power 2 gives asin(8/14)≈0.608 rad.
        double esc = Math.asin(Math.min(1.0, 8.0 / speed));
        // The angle offset, signed by our direction at fire time and divided by esc, is clamped to
        // [-1,1] and stored as [tick, startTick, gf].
        double g = Angles.normalRelativeAngle(b - o[13]) * o[14] / esc;
        broken.add(new double[]{i, t, Math.max(-1, Math.min(1, g))});
        return true;
    }

    private static int clamp(int s) {
        return Math.max(1, Math.min(127, s));
    }

    // Predictions 
    /** Absolute firing angle the copied gun would aim at tick index; NaN when out of range. */
    public double aim(int index, double power) {
        // Reads features lag ticks back, the same tick shot() treats as aimed.
        int ta = index - lag();
        if (ta < 0 || ta >= ticks.size()) {
			return Double.NaN;
		}
        double[] q = ticks.get(ta);
        // Maps a guess factor back to an angle: bearing 1.0, gf 0.5, dir -1 and esc 0.608 give
        // 0.696.
        double esc = Math.asin(Math.min(1.0, 8.0 / (20.0 - 3.0 * power)));
        return switch (family) {
            case "hist" ->
                q[13] + histGf(ta) * q[14] * esc;
            case "knn" ->
                q[13] + knnGf(ta) * q[14] * esc;
            default ->
                pmAim(ta, power);
        };
    }

    /**
     * Mixed-radix segment index where slices of 1 add nothing. With slices {3,1,4,...}, feature
     * 0=0.5 gives digit 1 and a distance of 450 with dmax 900 gives digit 2, so idx=1+2*3=7.
     */
    private int seg(int t) {
        double[] f = ticks.get(t);
        int idx = 0, m = 1;
        for (int j = 0; j < NFEAT; j++) {
            int s = slices[j];
            if (s > 1) {
                double col = j == 2 ? Math.max(0, Math.min(0.999, f[12] / dmax)) : f[j];
                idx += Math.min((int) (col * s), s - 1) * m;
            }
            m *= s;
        }
        return idx;
    }

    private double histGf(int ta) {
        int half = kern.length / 2;
        // Learns broken rows in append order while their break tick is at most ta; histLearnt
        // persists, so each row is added once and later calls with a smaller ta keep what was
        // learned.
        while (histLearnt < broken.size() && broken.get(histLearnt)[0] <= ta) {
            double[] w = broken.get(histLearnt++);
            // The row is chosen by features at the wave's fire tick.
            double[] row = hist[seg((int) w[1])];
            if (roll > 0) {
				for (int b = 0; b < bins; b++) {
					row[b] *= 1 - roll;
				}
			}
            // gf to bin: with 31 bins, gf 0.5 gives rint(22.5)=22.
            int c = (int) Math.rint((w[2] + 1) / 2.0 * (bins - 1));
            c = Math.max(0, Math.min(bins - 1, c));
            // The kernel is centred on c and truncated at the row edges.
            for (int b = Math.max(0, c - half); b < Math.min(bins, c + half + 1); b++) {
				row[b] += kern[b - c + half];
			}
        }
        double[] row = hist[seg(ta)];
        int best = 0;
        for (int b = 1; b < bins; b++) {
			if (row[b] > row[best]) {
				best = b;
			}
		}
        // An all-zero row yields gf 0, aiming straight at the bearing.
        if (row[best] <= 0) {
			return 0; // no evidence for this slice
		}
        // Bin back to gf: bin 22 of 31 gives 22*2/30-1≈0.467.
        return best * 2.0 / (bins - 1) - 1;
    }

	private double knnGf(int ta) {
        int j = 0;
        // j counts the leading broken rows whose break tick is at most ta, stopping at the first
        // later one.
        while (j < broken.size() && broken.get(j)[0] <= ta) {
			j++;
		}
        if (j == 0) {
			return 0;
		}
        double[] w = {gd("w_lat"), gd("w_adv"), gd("w_dist"), gd("w_accel"), gd("w_since"), gd("w_wall")};
        // Only the last cap of those rows are compared, by squared weighted distance over the six
        // normalised features at each wave's fire tick.
        int lo = Math.max(0, j - gi("cap")), n = j - lo;
        double[] q = ticks.get(ta), d = new double[n];
        for (int p = 0; p < n; p++) {
            double[] f = ticks.get((int) broken.get(lo + p)[1]);
            double s = 0;
            for (int c = 0; c < NFEAT; c++) {
                double x = (f[c] - q[c]) * w[c];
                s += x * x;
            }
            d[p] = s;
        }
        int k = Math.min(gi("k"), n);
        double cut;
        if (k < n) {
            double[] sorted = d.clone();
            Arrays.sort(sorted);
            // cut is the k-th smallest distance; ties at cut are taken in row order until k are
            // used.
            cut = sorted[k - 1];
        } else {
			cut = Double.POSITIVE_INFINITY;
		}
        double width = gd("width");
        // 81 samples span gf -1..1 in steps of 1/40, and each neighbour adds a Gaussian of the
        // width gene.
        double[] dens = new double[81];
        int taken = 0;
        for (int p = 0; p < n && taken < k; p++) {
			if (!(d[p] > cut)) {
                taken++;
                double g = broken.get(lo + p)[2];
                for (int b = 0; b < 81; b++) {
                    double z = (-1 + b / 40.0 - g) / width;
                    dens[b] += Math.exp(-0.5 * z * z);
                }
            }
		}
        int best = 0;
        for (int b = 1; b < 81; b++) {
			if (dens[b] > dens[best]) {
				best = b;
			}
		}
        // Sample 60 gives gf 0.5.
        return -1 + best / 40.0;
    }

    private double pmAim(int ta, double power) {
        double[] q = ticks.get(ta);
        int longest = gi("longest"), least = gi("least"), found = -1;
        // Tries key lengths from longest down to least, each key ending at ta. lastIndexOf from
        // ta-n finds the latest earlier match, which ends by ta-1.
        for (int n = longest; n >= least; n--) {
            int start = ta - n + 1;
            if (start < 0) {
				continue;
			}
            String key = symbols.substring(start, ta + 1);
            int at = symbols.lastIndexOf(key, ta - n);
            if (at >= 0) {
                found = at + n - 1;
                break;
            }
            // Long keys shrink by about half before n--, so lengths tried run 30, 15, 7, 6, 5 and
            // so on.
            if (n > 8) {
				n = n / 2 + 1;
			}
        }
        double ox = q[10], oy = q[11];
        // Without a match it aims straight at the bearing.
        if (found < 0) {
			return q[13];
		}
        double speed = 20.0 - 3.0 * power;
        double x = q[6], y = q[7], h = q[8];
        int j = found + 1, steps = 0;
        // Replays the recorded turns and speeds after the match from our position at ta, clamped
        // inside an 18 margin. It stops when the bullet radius reaches us, after 120 steps, on
        // reaching ta, or at a round boundary.
        while (j < ta && steps < 120) {
            h += turns.get(j);
            double v = ticks.get(j)[9];
            x = Math.min(Math.max(x + v * Math.sin(h), 18), width - 18);
            y = Math.min(Math.max(y + v * Math.cos(h), 18), height - 18);
            steps++;
            if (speed * (steps + 1) >= Math.hypot(x - ox, y - oy)) {
				break;
			}
            j++;
            if (j < ticks.size() && ticks.get(j)[16] != ticks.get(j - 1)[16]) {
				break;
			}
        }
        return Math.atan2(x - ox, y - oy);
    }
}
