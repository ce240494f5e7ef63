package jalremex.core.shieldmode;

import jalremex.core.physics.Angles;

import java.util.Arrays;

/**
 * Learns which of the enemy's candidate aims he actually fires along, and the offset he adds to it.
 *
 * <p>Each wave records, per candidate, the error between the heading he really fired on and
 * that candidate's guess. The candidate whose errors bunch most tightly around one value wins
 * ({@link #pick}), and that value is the {@link #offset} applied to its guess.
 */
final class CrossAim {

    /** How he may point at us. */
    static final int CANDIDATES = 4;

    /** Waves held. */
    static final int KEPT = 48;

    /** Errors closer than this are one aim. */
    static final double BUNCH = 0.00004;

    /**
     * One ring of recent errors per candidate. next is the slot the next wave overwrites, and size
     * counts filled slots up to KEPT.
     */
    private final double[][] errors   = new double[CANDIDATES][KEPT];
    private int size;
    private int next;

    private int pick;
    private double offset;
    private int bunch;

    /** One wave's guesses against the heading he actually shot from. */
    void add(double[] guesses, double heading) {
        for (int candidate = 0; candidate < CANDIDATES; candidate++) {
            // Wrapping the error keeps headings on either side of the wrap close together, so they
            // can fall in one bunch.
            errors[candidate][next] = Angles.normalRelativeAngle(heading - guesses[candidate]);
        }
        // Once all KEPT slots are full, each wave replaces the oldest.
        next = (next + 1) % KEPT;
        if (size < KEPT) { size++; }
        refit();
    }

    /** The candidate pointing at us, or the best evidence so far. */
    int pick() { return pick; }

    /** His error with the picked candidate. */
    double offset() { return offset; }

    /** Waves near {@link #offset}. */
    int bunch() { return bunch; }

    int size() { return size; }

    /** The heading he is pointing at us from now. */
    double heading(double[] guesses) { return guesses[pick] + offset; }

    /**
     * Pick the candidate whose errors bunch most, preferring the tighter bunch on a tie.
     *
     * <p>Each candidate starts from its bin around zero error; a bunch elsewhere replaces it
     * only when it holds more waves, and once replaced, an equally large bunch wins only when
     * it is tighter.
     */
    private void refit() {
        int best = 0;
        double bestWidth = Double.POSITIVE_INFINITY;
        // Slots are filled in order before they wrap, so the first size entries are always the
        // filled ones.
        final double[] sorted = new double[size];

        for (int candidate = 0; candidate < CANDIDATES; candidate++) {
            System.arraycopy(errors[candidate], 0, sorted, 0, size);
            Arrays.sort(sorted);

            int entries = 0;
            double width = 0;
            for (int i = 0; i < size; i++) {
                // The zero bin spans ±0.00002, the same total width as BUNCH. Its width is the
                // mean absolute error of the waves inside it.
                if (Math.abs(sorted[i]) <= BUNCH / 2) { entries++; width += Math.abs(sorted[i]); }
            }
            if (entries > 0) { width /= entries; }
            double mean = 0;
            boolean onZero = entries > 0;

            int hi = 0;
            // hi only moves forward, so each window is the longest run starting at start that
            // spans no more than BUNCH.
            for (int start = 0; start < size; start++) {
                if (hi < start) { hi = start; }
                while (hi + 1 < size && sorted[hi + 1] - sorted[start] <= BUNCH) { hi++; }
                int count = hi - start + 1;

                // Only windows at least as large as the best so far can compete. An equal one
                // never displaces the zero bin.
                if (count < entries) { continue; }
                if (count == entries && onZero) { continue; }

                double total = 0;
                for (int i = start; i <= hi; i++) { total += sorted[i]; }

                double reach = 0;
                for (int i = start; i <= hi; i++) { reach += Math.abs(sorted[i] - total / count); }
                reach /= count;

                // Among equal counts, the window with the smaller mean deviation wins. Example: 3
                // waves at zero stay the pick over 3 waves at 0.001, but 4 waves at 0.001 replace
                // them, and offset becomes their mean.
                if (count == entries && reach >= width) { continue; }

                entries = count; width = reach; mean = total / count; onZero = false;
            }

            // size is at least 1 here, so every candidate has a bunch of at least one wave. On an
            // exact tie the earlier candidate keeps the pick.
            if (entries > best || entries == best && entries > 0 && width < bestWidth - 1e-12) {
                best = entries; bestWidth = width; pick = candidate; offset = mean;
            }
        }
        bunch = best;
    }
}
