package jalremex.core.model;

import java.util.Arrays;

/**
 * Chained hash table from a {@code long} tick to a {@link RobotState}, with keys kept as primitives in a
 * key array. Entries live in dense backing arrays linked by index; removed slots go onto a free list.
 *
 * <p>
 * {@link #observedBefore} and {@link #observedAfter} are linear scans over all entries, skipping
 * interpolated states.
 */
final class TickMap {
    interface Visitor {
        void visit(long tick, RobotState state);
    }

    /**
     * NONE marks an empty bucket, the end of a chain and the end of the free list.
     */
    private static final int NONE = -1;

    private int[] table;
    private int threshold;
    private int size;
    /**
     * keys, values and next are parallel arrays indexed by entry. Every slot below used is either
     * in a bucket chain or on the free list, and next links both.
     */
    private long[] keys = new long[16];
    private RobotState[] values = new RobotState[16];
    private int[] next = new int[16];
    private int used;
    private int free = NONE;

    /**
     * Folds the high 32 bits into the low 32, then the high 16 into the low 16. The bucket index
     * keeps only the low bits of the hash.
     */
    static int hash(long t) {
        int h = (int) (t ^ (t >>> 32));
        return h ^ (h >>> 16);
    }

    int size() {
        return size;
    }

    RobotState get(long tick) {
        if (table == null) {
            return null;
        }
        // Masking with table.length - 1 relies on the table length being a power of two, which
        // holds because it starts at 16 and only doubles.
        for (int e = table[hash(tick) & (table.length - 1)]; e != NONE; e = next[e]) {
            if (keys[e] == tick) {
                return values[e];
            }
        }
        return null;
    }

    void put(long tick, RobotState state) {
        if (table == null) {
            resize();
        }
        int i = hash(tick) & (table.length - 1);
        int e = table[i];
        if (e != NONE) {
            // walk the chain for an existing key, replacing in place, and counting its length so a small
            // table is doubled once a chain is holding more than seven entries
            for (int steps = 0; ; e = next[e], steps++) {
                if (keys[e] == tick) {
                    values[e] = state;
                    return;
                }
                if (next[e] == NONE) {
                    next[e] = newEntry(tick, state);
                    // This extra doubling only happens below 64 buckets; larger tables grow by the
                    // load threshold alone. The size check below can then double the table a
                    // second time.
                    if (steps >= 7 && table.length < 64) {
                        resize();
                    }
                    break;
                }
            }
        } else {
            table[i] = newEntry(tick, state);
        }
        if (++size > threshold) {
            resize();
        }
    }

    void remove(long tick) {
        if (table == null) {
            return;
        }
        int i = hash(tick) & (table.length - 1);
        int prev = NONE;
        for (int e = table[i]; e != NONE; prev = e, e = next[e]) {
            if (keys[e] == tick) {
                if (prev == NONE) {
                    table[i] = next[e];
                } else {
                    next[prev] = next[e];
                }
                values[e] = null; // release the RobotState the dense backing array would otherwise pin
                // The freed slot's next now threads the free list, so newEntry reuses it before
                // appending at used.
                next[e] = free;
                free = e;
                size--;
                return;
            }
        }
    }

    void clear() {
        // Resetting used and free together empties the dense arrays at once. Freed slots need no
        // unlinking because the whole free list is dropped.
        if (table != null && size > 0) {
            Arrays.fill(table, NONE);
            Arrays.fill(values, 0, used, null); // drop the RobotStates, the buffers themselves stay
            size = 0;
            used = 0;
            free = NONE;
        }
    }

    /**
     * Long.MAX_VALUE comes back when every bucket is empty.
     */
    long minKey() {
        long min = Long.MAX_VALUE;
        if (table == null) {
            return min;
        }
        for (int bucket : table) {
            for (int e = bucket; e != NONE; e = next[e]) {
                if (keys[e] < min) {
                    min = keys[e];
                }
            }
        }
        return min;
    }

    /**
     * The most recent genuine (non-interpolated) observation strictly before {@code tick}, or null if
     * there is none.
     */
    RobotState observedBefore(long tick) {
        RobotState best = null;
        if (table == null) {
            return null;
        }
        for (int bucket : table) {
            for (int e = bucket; e != NONE; e = next[e]) {
                RobotState s = values[e];
                // Compares the state's time, not its key. On equal times the entry met first in
                // bucket order is kept.
                if (!s.interpolated && s.time < tick && (best == null || s.time > best.time)) {
                    best = s;
                }
            }
        }
        return best;
    }

    /** The earliest genuine observation strictly after {@code tick}; see {@link #observedBefore}. */
    RobotState observedAfter(long tick) {
        RobotState best = null;
        if (table == null) {
            return null;
        }
        for (int bucket : table) {
            for (int e = bucket; e != NONE; e = next[e]) {
                RobotState s = values[e];
                if (!s.interpolated && s.time > tick && (best == null || s.time < best.time)) {
                    best = s;
                }
            }
        }
        return best;
    }

    void forEach(Visitor v) {
        if (table == null) {
            return; // never held an entry, nothing to visit
        }
        for (int bucket : table) {
            for (int e = bucket; e != NONE; e = next[e]) {
                v.visit(keys[e], values[e]);
            }
        }
    }

    /** Takes a slot from the free list, or appends one, doubling the backing arrays when they are full. */
    private int newEntry(long tick, RobotState state) {
        int e;
        if (free != NONE) {
            e = free;
            // Pops the head of the free list.
            free = next[e];
        } else {
            if (used == keys.length) {
                int n = keys.length * 2;
                keys = Arrays.copyOf(keys, n);
                values = Arrays.copyOf(values, n);
                next = Arrays.copyOf(next, n);
            }
            e = used++;
        }
        keys[e] = tick;
        values[e] = state;
        next[e] = NONE;
        return e;
    }

    /** Grows to twice the buckets, splitting every existing entry by one new bit. */
    private void resize() {
        if (table == null) {
            table = new int[16];
            Arrays.fill(table, NONE);
            threshold = 12; // 75% of the initial sixteen buckets
            return;
        }
        int oldCap = table.length;
        int newCap = oldCap << 1;
        int[] nt = new int[newCap];
        Arrays.fill(nt, NONE);
        for (int j = 0; j < oldCap; j++) {
            // split the bucket's chain into a low and a high chain, then place each in the matching bucket
            int loHead = NONE, loTail = NONE, hiHead = NONE, hiTail = NONE;
            for (int e = table[j], nx; e != NONE; e = nx) {
                nx = next[e];
                // The new index only adds bit oldCap to the old one, so that bit alone picks j or
                // j + oldCap. With 16 buckets, for example, a hash of 0x35 moves from bucket 5 to
                // bucket 21. Each split chain keeps its order.
                if ((hash(keys[e]) & oldCap) == 0) {
                    if (loTail == NONE) {
                        loHead = e;
                    } else {
                        next[loTail] = e;
                    }
                    loTail = e;
                } else {
                    if (hiTail == NONE) {
                        hiHead = e;
                    } else {
                        next[hiTail] = e;
                    }
                    hiTail = e;
                }
            }
            if (loTail != NONE) {
                next[loTail] = NONE;
                nt[j] = loHead;
            }
            if (hiTail != NONE) {
                next[hiTail] = NONE;
                nt[j + oldCap] = hiHead;
            }
        }
        table = nt;
        // For example, 32 buckets give a threshold of 24. At 2^30 buckets the threshold is pinned,
        // so the table stops growing.
        threshold = newCap >= 1 << 30 ? Integer.MAX_VALUE : (int) (newCap * 0.75f);
    }
}
