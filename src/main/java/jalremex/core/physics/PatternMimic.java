package jalremex.core.physics;

import java.util.Arrays;

/** Pattern matcher over lateral movement symbols, separate from GunCopy's pm family. */
public final class PatternMimic {
    static final int SEARCH_DEPTH = 30;
    // Matches must end this many ticks before the current one
    static final int SEARCH_END_BUFFER = SEARCH_DEPTH + 72;
    static final int MEGAS_DEPTH = SEARCH_DEPTH;
    private final boolean megas;

    public PatternMimic() { this(false); }
    public PatternMimic(boolean megas) { this.megas = megas; }

    private final StringBuilder symbols = new StringBuilder();
    private double[] arc = new double[1024];
    private int size;

    public void observe(double lateral) {
        // megas rounds the lateral value; otherwise it is truncated toward zero.
        int symbol = megas ? (int) Math.round(lateral) : (int) lateral;
        symbols.append((char) symbol);
        if (size + 1 >= arc.length) {
			arc = Arrays.copyOf(arc, arc.length * 2);
		}
        // arc is a prefix sum: arc[k] totals the first k entries and arc[0] is 0, so a span's sum
        // is a difference.
        arc[size + 1] = arc[size] + (megas ? symbol : lateral);
        size++;
    }

    public int size() {
		return size;
	}

    /** Predicted lateral displacement over the bullet flight, divided by distance; NaN when no match. */
    public double offset(int history, double distance, double bulletSpeed) {
        if (history <= 0 || history > size || !(distance > 0) || !(bulletSpeed > 0)) {
			return Double.NaN;
		}
        if (megas) {
			return megasOffset(history, distance, bulletSpeed);
		}
        // Matches start at or before history - 102, so with len at most 29 they end by history -
        // 73. Distance 500 at speed 14 gives 35 ticks of flight, which fits.
        int from = history - SEARCH_END_BUFFER;
        if (from < 0) {
			return Double.NaN;
		}
        // The longest key is tried first, and lastIndexOf picks the most recent match of that
        // length.
        for (int len = SEARCH_DEPTH - 1; len > 0; len--) {
            if (len <= history
                    && symbols.lastIndexOf(symbols.substring(history - len, history), from) >= 0) {
                int at = symbols.lastIndexOf(symbols.substring(history - len, history), from);
                int end = at + len;
                int ahead = end + (int) (distance / bulletSpeed);
                if (ahead > history) {
					return Double.NaN; // prediction would run past known history
				}
                return (arc[ahead] - arc[end]) / distance;
            }
        }
        return Double.NaN;
    }

    // Only matches whose whole flight window lies before the current tick are used.
    private double megasOffset(int history, double distance, double bulletSpeed) {
        int flight = (int) (distance / bulletSpeed);
        for (int len = MEGAS_DEPTH; len > 0; len--) {
            if (len > history) {
				continue;
			}
            // Starting at or before history - flight - len keeps end + flight within the known
            // history.
            int from = history - flight - len;
            if (from < 0) {
				continue;
			}
            String key = symbols.substring(history - len, history);
            int at = symbols.lastIndexOf(key, from);
            if (at >= 0) {
                int end = at + len;
                return (arc[end + flight] - arc[end]) / distance;
            }
        }
        return Double.NaN;
    }
}
